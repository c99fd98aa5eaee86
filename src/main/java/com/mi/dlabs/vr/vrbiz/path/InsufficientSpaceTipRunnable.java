/*
 * Holds one shared, stateless Runnable that shows the insufficient-space toast;
 * checkSpaceAvailable posts it to the main handler when space runs short.
 */
package com.mi.dlabs.vr.vrbiz.path;

import com.mi.dlabs.vr.hulk.R;

final class InsufficientSpaceTipRunnable implements Runnable {
    private static final InsufficientSpaceTipRunnable INSTANCE = new InsufficientSpaceTipRunnable();;

    private InsufficientSpaceTipRunnable() {

    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        StorageUtils.showToastResource(R.string.insufficient_space_tip);
    }
}
