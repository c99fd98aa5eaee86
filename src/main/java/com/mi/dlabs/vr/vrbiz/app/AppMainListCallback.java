/*
 * Defines the callback that receives the app main list load result, a flag paired with a content
 * list.
 */
package com.mi.dlabs.vr.vrbiz.app;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;

import java.util.ArrayList;

public interface AppMainListCallback
{
    void onLoaded(Pair<Boolean,ArrayList<AppMainList2DContent>> pair);
}
