/*
 * Receives the getVideoAllZones result as a Boolean paired with the list of zone items.
 */
package com.mi.dlabs.vr.vrbiz.video;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;

import java.util.ArrayList;

public interface ZoneListCallback {
    void onZonesLoaded(Pair<Boolean, ArrayList<ZoneResItem>> result);
}
