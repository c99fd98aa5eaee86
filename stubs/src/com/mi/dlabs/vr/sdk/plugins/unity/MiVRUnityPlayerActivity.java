// Stand-in for the headset maker's VR Unity plugin activity
// (com.mi.dlabs.vr.sdk.plugins.unity.MiVRUnityPlayerActivity; no registry serves it). The real one
// hosts the Unity player view and the headset's sensors; this one is a plain full-screen Activity so
// that the app's subclass (HulkVrUnityPlayerActivity) runs its own lifecycle code.
package com.mi.dlabs.vr.sdk.plugins.unity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

public class MiVRUnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
