// Stand-in for the Google VR Unity plugin's activity (com.google.unity.GoogleUnityActivity, from the
// GVR Unity SDK's unitygvractivity.aar; no registry serves it). The real one hosts the Unity player
// in Cardboard mode; this one is a plain full-screen Activity so that the app's subclass
// (MyGoogleUnityActivity) runs its own lifecycle code.
package com.google.unity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

public class GoogleUnityActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
