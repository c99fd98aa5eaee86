/*
 * Callback receiving a Boolean paired with a list of AppResItem entries.
 */
package com.mi.dlabs.vr.vrbiz.app;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.data.AppResItem;

import java.util.ArrayList;

public interface AppResItemCallback {

    public void onGetAppResItemList(Pair<Boolean, ArrayList<AppResItem>> result);
}
