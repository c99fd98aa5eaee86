/*
 * Builds the personal screen: a user header plus category rows that start in-app screens by
 * implicit intents limited to this package. When logged in, the account id shows at once and
 * AccountLoadTask is queued on the async thread. That task posts UserInfoUpdateTask to the main
 * thread, which writes the name and avatar into userName and userAvatar. The settings row's red
 * dot follows the pending-upgrade flag: it is read in onResume and updated from
 * HasPendingUpgradeOperationChangeEvent while the fragment is registered, from onCreate to
 * onDestroy.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeManager;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.event.HasPendingUpgradeOperationChangeEvent;
import com.mi.dlabs.vr.vrbiz.ui.basefragment.BaseFragment;
import com.mi.dlabs.vr.vrbiz.ui.view.listitem.ListItemCategoryStyleA;

import de.greenrobot.event.EventBus;

public class HulkMeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = HulkMeFragment.class.getSimpleName();
    private ListItemCategoryStyleA localVideoItem;
    private ListItemCategoryStyleA localAppItem;
    private ListItemCategoryStyleA myCollectionItem;
    private ListItemCategoryStyleA downloadCenterItem;
    private ListItemCategoryStyleA appUpgradeItem;
    private ListItemCategoryStyleA settingsItem;

    /**
     * Package-private so that UserInfoUpdateTask can fill them in once the account info has
     * loaded.
     */
    ImageView userAvatar;
    TextView userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.log(TAG + " onCreateView");

        final View rootView = inflater.inflate(R.layout.hulk_me_fragment, container, false);

        localVideoItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.local_video);
        localAppItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.local_app);
        myCollectionItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.my_collection);
        downloadCenterItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.download_center);
        appUpgradeItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.app_upgrade);
        settingsItem = (ListItemCategoryStyleA) rootView.findViewById(R.id.settings);
        userAvatar = (ImageView) rootView.findViewById(R.id.user_avatar);
        userName = (TextView) rootView.findViewById(R.id.user_name);

        //屏蔽我的收藏和应用更新功能
        myCollectionItem.setVisibility(View.GONE);
        appUpgradeItem.setVisibility(View.GONE);

        localVideoItem.setOnClickListener(this);
        localAppItem.setOnClickListener(this);
        // Hidden rows still get this listener. onClick has no branch for my_collection and an
        // empty one for app_upgrade, so clicks on them do nothing.
        myCollectionItem.setOnClickListener(this);
        downloadCenterItem.setOnClickListener(this);
        appUpgradeItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);

        // The account id fills the name slot at once. UserInfoUpdateTask replaces it only if the
        // loaded name is non-empty.
        if (VRAccountManager.getInstance().isLoggedIn()) {
            userName.setText(VRAccountManager.getInstance().getAccountId());
            // The account lookup runs on ScreenInfo's async thread instead of during view
            // creation.
            ScreenInfo.getAsyncThread().postDelayedTask(new AccountLoadTask(this));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read fresh on every resume, so the dot is right even when no change event has arrived.
        setSettingsBadgeVisible(UpgradeManager.getInstance().isPendingUpgradeOperation());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Each handled row logs a tracking event with its own key, then starts an implicit intent.
        // setPackage limits that intent to activities in this app's package.
        if (v.getId() == R.id.local_video) {
            CommonUtils.trackEvent("category_stat_count", "key_local_video_btn");
            Intent intent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.localvideo");
            intent.setPackage(ScreenInfo.getAppContext().getPackageName());
            startActivity(intent);
        } else if (v.getId() == R.id.download_center) {
            CommonUtils.trackEvent("category_stat_count", "key_app_download_center_btn");
            Intent intent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.downloadcenter");
            intent.setPackage(ScreenInfo.getAppContext().getPackageName());
            startActivity(intent);
        } else if (v.getId() == R.id.app_upgrade) {
        } else if (v.getId() == R.id.settings) {
            CommonUtils.trackEvent("category_stat_count", "key_app_setting_btn");
            Intent intent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.settings");
            intent.setPackage(ScreenInfo.getAppContext().getPackageName());
            this.getActivity().startActivity(intent);
        } else if (v.getId() == R.id.local_app) {
            CommonUtils.trackEvent("category_stat_count", "key_local_app_btn");
            Intent intent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.myapp");
            intent.setPackage(ScreenInfo.getAppContext().getPackageName());
            startActivity(intent);
        }
    }

    public void onEventMainThread(HasPendingUpgradeOperationChangeEvent event) {
        if (event != null) {
            setSettingsBadgeVisible(event.hasPendingOperation());
        }
    }

    private void setSettingsBadgeVisible(boolean visible) {
        // settingsItem is assigned in onCreateView, so this must run after that.
        settingsItem.getRedPointIcon().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
