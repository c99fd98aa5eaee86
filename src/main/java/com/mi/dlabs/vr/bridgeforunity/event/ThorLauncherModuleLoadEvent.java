/*
 * Event carrying launcher module content with its key and source type. A single class serves both
 * local and remote loads, and the from field tells which one produced it.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.thorbiz.launcher.data.MainList3DContent;

public class ThorLauncherModuleLoadEvent {

    public static final int FROM_LOCAL = 0;
    public static final int FROM_REMOTE = 1;

    public String key;
    public int sourceType;
    public MainList3DContent data;
    /**
     * Expected to hold FROM_LOCAL or FROM_REMOTE, though the constructor accepts any int.
     */
    public int from;

    public ThorLauncherModuleLoadEvent(String key, int sourceType, MainList3DContent data, int from) {
        this.key = key;
        this.sourceType = sourceType;
        this.data = data;
        this.from = from;
    }
}
