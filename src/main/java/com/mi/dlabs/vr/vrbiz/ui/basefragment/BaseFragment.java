package com.mi.dlabs.vr.vrbiz.ui.basefragment;

import android.support.v4.app.Fragment;

/**
 * Common base of the app's support fragments. Subclasses with EventBus handlers register and
 * unregister themselves, so nothing is registered here.
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
    }
}
