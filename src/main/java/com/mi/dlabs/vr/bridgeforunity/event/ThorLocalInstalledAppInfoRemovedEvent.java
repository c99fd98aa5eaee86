/*
 * Event carrying the package name of a removed installed app.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

public class ThorLocalInstalledAppInfoRemovedEvent {

    public String packageName;

    public ThorLocalInstalledAppInfoRemovedEvent(String packageName) {
        this.packageName = packageName;
    }
}
