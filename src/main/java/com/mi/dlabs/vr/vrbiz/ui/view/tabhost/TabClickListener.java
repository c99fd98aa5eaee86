/*
 * Click listener bound to one tab index when it is created. A click asks the host to select that
 * tab through selectTab, which moves the pager and updates the tab states.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.tabhost;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    private final CustomTabHost host;
    private final int index;

    private TabClickListener(CustomTabHost host, int index) {
        this.host = host;
        this.index = index;
    }

    public static View.OnClickListener create(CustomTabHost host, int index) {
        return new TabClickListener(host, index);
    }

    @Override
    public final void onClick(View v) {
        host.selectTab(index);
    }

}
