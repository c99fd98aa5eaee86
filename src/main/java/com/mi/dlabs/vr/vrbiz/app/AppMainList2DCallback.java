/*
 * Callback receiving a Boolean paired with a list of 2D main-menu content entries.
 */
package com.mi.dlabs.vr.vrbiz.app;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;

import java.util.ArrayList;

public interface AppMainList2DCallback {
    public void onGetAppMainList2DContent(Pair<Boolean,ArrayList<AppMainList2DContent>> result);
}
