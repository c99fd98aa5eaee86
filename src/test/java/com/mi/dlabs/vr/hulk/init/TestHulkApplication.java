package com.mi.dlabs.vr.hulk.init;

import com.mi.dlabs.testing.SandboxStatics;

/**
 * Robolectric uses this in place of the manifest's HulkApplication (it looks for the "Test" prefix
 * in the same package): the real application, started after the statics that Robolectric carries
 * from one test to the next are put back to a fresh process's state.
 */
public class TestHulkApplication extends HulkApplication {
    @Override
    public void onCreate() {
        SandboxStatics.reset(this);
        super.onCreate();
    }
}
