/*
 * Declares a single callback, onAction, that takes no arguments and returns nothing.
 */
package com.xiaomi.passport.ui;

public interface ActionCallback {

    public void onAction();
}
