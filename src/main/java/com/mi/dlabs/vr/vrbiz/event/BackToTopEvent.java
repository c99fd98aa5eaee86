package com.mi.dlabs.vr.vrbiz.event;

/**
 * Asks the list of the tab whose TAG equals tag to scroll back to the top.
 */
public class BackToTopEvent {
    public final String tag;

    public BackToTopEvent(String tag) {
        this.tag = tag;
    }
}
