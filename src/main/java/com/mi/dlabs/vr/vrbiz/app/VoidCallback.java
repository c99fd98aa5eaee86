/*
 * Defines a callback with no arguments, run once some work is done.
 */
package com.mi.dlabs.vr.vrbiz.app;

public interface VoidCallback {
    void onDone();
}
