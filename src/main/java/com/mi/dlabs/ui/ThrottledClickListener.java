package com.mi.dlabs.ui;

import android.view.View;

import com.mi.dlabs.app.click.ClickGuard;

/**
 * Abstract Click Listener
 * Provide a Guarded OnClickListener for View Click
 *
 */

public abstract class ThrottledClickListener implements View.OnClickListener {

    public ThrottledClickListener() {
    }

    @Override
    public void onClick(View v) {
    	// Clicks that ClickGuard.isFastDoubleClick() flags are ignored. Subclasses implement
    	// onThrottledClick, not onClick.
    	if(ClickGuard.isFastDoubleClick()==false){
    		onThrottledClick();
    	}
    }

    public abstract void onThrottledClick();
}
