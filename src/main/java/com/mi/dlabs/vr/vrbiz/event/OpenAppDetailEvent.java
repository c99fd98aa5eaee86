/*
 * Pairs an app item with an Android Context for whoever handles the event.
 */
package com.mi.dlabs.vr.vrbiz.event;

import android.content.Context;

import com.mi.dlabs.vr.vrbiz.data.AppResItem;

public class OpenAppDetailEvent {

    public AppResItem item;
    public Context context;

    public OpenAppDetailEvent(AppResItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    /**
     * Builds a new AppResItem from the id, name and package name, so callers that hold no item can
     * still post one; no other item properties are set here.
     */
    public OpenAppDetailEvent(long id, String name, String packageName, Context context) {
        item = new AppResItem();
        item.setId(id);
        item.setName(name);
        item.setPackageName(packageName);
        this.context = context;
    }
}
