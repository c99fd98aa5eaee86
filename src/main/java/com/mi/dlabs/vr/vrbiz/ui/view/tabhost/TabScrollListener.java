/*
 * Callback with no arguments that TopTabHost fires on every pager scroll step.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.tabhost;

public interface TabScrollListener {

    void onTabScrolled();

}
