/*
 * Shows the me tab: a list of entries that open local videos, local apps, the download centre or
 * settings through implicit intent actions, with the collection and upgrade entries hidden. The
 * fragment subscribes to the default EventBus for its whole life. A red dot on the settings entry
 * follows the pending-upgrade flag, pushed by HasPendingUpgradeOperationChangeEvent and read again
 * from UpgradeManager on every resume.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeManager;
import com.mi.dlabs.vr.vrbiz.event.HasPendingUpgradeOperationChangeEvent;
import com.mi.dlabs.vr.vrbiz.ui.basefragment.BaseFragment;
import com.mi.dlabs.vr.vrbiz.ui.view.listitem.ListItemCategoryStyleA;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * <b>Package</b> com.mi.dlabs.vr.hulk.main.fragment <br/>
 * <br/>
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = MeFragment.class.getSimpleName();

    private ListItemCategoryStyleA localVideoItem;
    private ListItemCategoryStyleA localAppItem;
    private ListItemCategoryStyleA myCollectionItem;
    private ListItemCategoryStyleA downloadCenterItem;
    private ListItemCategoryStyleA appUpgradeItem;
    private ListItemCategoryStyleA settingsItem;

    /**
     * Drives the red dot on the settings entry; needs settingsItem, which exists only after
     * onCreateView has run.
     */
    private void setSettingsVisible(boolean show) {
        settingsItem.getRedPointIcon().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches on the clicked view's id; clicks on my_collection match no branch and app_upgrade
     * has an empty branch, so neither does anything.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.local_video) {
            startActivity(new Intent("com.mi.dlabs.vr.vrbiz.intent.action.localvideo"));
        } else if (v.getId() == R.id.download_center) {
            startActivity(new Intent("com.mi.dlabs.vr.vrbiz.intent.action.downloadcenter"));
        } else if (v.getId() == R.id.app_upgrade) {
            // the upgrade item has no click action
        } else if (v.getId() == R.id.settings) {
            Intent intent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.settings");
            getActivity().startActivity(intent);

        } else if (v.getId() == R.id.local_app) {
            startActivity(new Intent("com.mi.dlabs.vr.vrbiz.intent.action.myapp"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate is paired with unregistering in onDestroy, so events arrive for
        // the fragment's whole life, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a fragment that
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug(TAG + " onCreateView");
        View rootView = inflater.inflate(R.layout.me_fragment, container, false);
        localVideoItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.local_video);
        localAppItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.local_app);
        myCollectionItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.my_collection);
        downloadCenterItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.download_center);
        appUpgradeItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.app_upgrade);
        settingsItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.settings);

        // These two entries are hidden but still get click listeners below.
        myCollectionItem.setVisibility(View.GONE);
        appUpgradeItem.setVisibility(View.GONE);

        localVideoItem.setOnClickListener(this);
        localAppItem.setOnClickListener(this);
        myCollectionItem.setOnClickListener(this);
        downloadCenterItem.setOnClickListener(this);
        appUpgradeItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);

        return rootView;
    }

    /**
     * Updates the settings red dot whenever the pending-upgrade state changes; a null event is
     * ignored.
     */
    public void onEventMainThread(HasPendingUpgradeOperationChangeEvent event) {
        if (event != null) {
            setSettingsVisible(event.hasPendingOperation());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the flag from UpgradeManager rather than relying only on
        // HasPendingUpgradeOperationChangeEvent.
        setSettingsVisible(UpgradeManager.getInstance().isPendingUpgradeOperation());
    }
}
