/*
 * Callback for the first-page request started by LoadFirstPageTask; it only posts the result to
 * the main handler as a FirstPageApplyTask.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.app.AppResItemCallback;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;

import java.util.ArrayList;

    /*package*/ final class FirstPageLoadCallback implements AppResItemCallback {

    final LoadFirstPageTask parent;

    /*package*/ FirstPageLoadCallback(LoadFirstPageTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onGetAppResItemList(Pair<Boolean, ArrayList<AppResItem>> pair) {
        // Nothing is read from the pair here, so a null pair reaches FirstPageApplyTask, which
        // handles it.
        ScreenInfo.getMainHandler().post(new FirstPageApplyTask(this, pair));
    }
}
