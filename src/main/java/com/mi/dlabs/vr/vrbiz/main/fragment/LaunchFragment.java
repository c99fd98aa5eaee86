/*
 * Shows a full-screen welcome overlay on top of an activity's content and removes it again.
 * showLaunchFragment adds the fragment under its class-name tag, reusing one already found by that
 * tag. onCreateView turns on full-screen mode, paints the welcome image and, three seconds later,
 * posts a LaunchFragmentEvent that carries the fragment itself on EventBus. A subscriber can hand
 * that fragment to hideLaunchFragment, which clears full-screen mode and removes the overlay.
 */
package com.mi.dlabs.vr.vrbiz.main.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.basefragment.BaseFragment;

import de.greenrobot.event.EventBus;

public class LaunchFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This flag is cleared only in hideLaunchFragment, so the window stays full-screen until
        // the fragment is removed through that method.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View rootLayoutView = inflater.inflate(R.layout.launch_fragment, container, false);

        // The welcome bitmap goes through decodeRgb565 with the screen's pixel count as its second
        // argument; for example, a 1080 × 1920 screen passes 2,073,600.
        rootLayoutView.findViewById(R.id.startup).setBackgroundDrawable(
                CommonUtils.toDrawable(CommonUtils.decodeRgb565(R.drawable.welcome,
                        ScreenInfo.getScreenWidth() * ScreenInfo.getScreenHeight(), getActivity())));

        // The delay runs on the main handler. The event is scheduled every time the view is
        // created, so a recreated view schedules another event carrying the same fragment.
        ScreenInfo.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LaunchFragmentEvent(LaunchFragment.this));
            }
        }, 3000);

        // Consume clicks so they don't reach the views underneath.
        rootLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return rootLayoutView;
    }

    public static void showLaunchFragment(FragmentActivity fragmentActivity)
    {
        Logger2.log("LaunchFragment showLaunchFragment fragmentActivity=" + fragmentActivity);
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            String fragmentName = LaunchFragment.class.getName();
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            BaseFragment fragment = null;
            // Only a BaseFragment already registered under the same tag is reused, so a repeated
            // call does not stack a second overlay.
            if (fragmentManager.findFragmentByTag(fragmentName) != null && fragmentManager.findFragmentByTag(fragmentName) instanceof BaseFragment) {
                fragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentName);
            }

            if (fragment == null) {
                fragment = CommonUtils.newFragment(LaunchFragment.class);
            }

            // The isAdded check skips the transaction when a reused fragment is already attached.
            if (fragment != null && !fragment.isAdded()) {
                Logger2.log("LaunchFragment showLaunchFragment fragment=" +fragment);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // android.R.id.content is the activity's root content container, so the overlay is
                // drawn above the existing layout.
                ft.add(android.R.id.content, fragment, fragmentName);
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state; the cost is that this change is not kept in that saved state.
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void hideLaunchFragment(LaunchFragment fragment)
    {
        // Removal is skipped when the fragment is detached or its activity is finishing, and then
        // full-screen mode also stays on.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing())
        {
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
