/*
 * Shows the upgrade dialog as a full activity in one of two modes chosen by the
 * extra_is_show_install extra: an install prompt once a download has finished, or an update offer
 * whose release notes come from extra_upgrade_content as HTML. onCreate and onNewIntent both read
 * the extras and then refresh the views, so a new intent reuses the open dialog. The left button
 * declines the upgrade and closes; the right button installs or, after network and storage checks,
 * starts the download through UpgradeManager.
 */
package com.mi.dlabs.vr.hulk.upgrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydialog.AlertDialogBuilder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeManager;
import com.mi.dlabs.vr.vrbiz.linkspan.LinkSpanHelper;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;

/**
 * <p>
 * <b>Package</b> com.mi.dlabs.vr.hulk.upgrade.activity <br/>
 * <br/>
 */
public class UpgradeDialogActivity extends BaseActivity {

    /**
     * Non-private because the generated binder assigns these fields directly when ButterKnife.bind
     * runs in onCreate.
     */
    @Bind(R.id.title)
    protected TextView mTitle;
    @Bind(R.id.content)
    protected TextView mContent;
    @Bind(R.id.update_later_btn)
    protected TextView mUpdateLaterBtn;
    @Bind(R.id.update_now_btn)
    protected TextView mUpdateNowBtn;

    /**
     * Release notes from the latest intent; may be null, in which case the content is left empty.
     */
    private String upgradeContent;
    /**
     * True for the download-completed install prompt and false for the update offer; false when
     * the extra is absent.
     */
    private boolean isShowInstall;

    @Override
    protected final boolean isTitleBarEnabled() {
        return false;
    }

    @OnClick(R.id.update_later_btn)
    protected void onClickLeftBtn() {
        // Tells UpgradeManager the user declined this upgrade before closing.
        UpgradeManager.getInstance().setShouldUpgrade(false);
        finish();
    }

    /**
     * Install mode installs at once. Otherwise it checks network, then full storage, then missing
     * or unwritable storage, and shows a toast for the first failure. Without Wi-Fi a confirmation
     * dialog is shown; on Wi-Fi the download starts. finish() runs on every path except the one
     * that shows the confirmation dialog.
     */
    @OnClick(R.id.update_now_btn)
    protected void onClickRightBtn() {
        if (isShowInstall) {
            UpgradeManager.getInstance().installUpgrade();
        } else {
            if (!CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                Toast.makeText(ScreenInfo.getAppContext(), ScreenInfo.getAppContext().getString(R.string.network_unavailable), Toast
                        .LENGTH_SHORT).show();
            } else if (CommonUtils.isStorageLow()) {
                Toast.makeText(ScreenInfo.getAppContext(), ScreenInfo.getAppContext().getString(R.string.SDcard_tip_is_full), Toast
                        .LENGTH_SHORT).show();
            } else if (CommonUtils.isStorageRemoved() || CommonUtils.isStorageUnmounted()) {
                Toast.makeText(ScreenInfo.getAppContext(), ScreenInfo.getAppContext().getString(R.string.SDcard_tip_is_unavailable), Toast
                        .LENGTH_SHORT).show();
            } else {
                boolean isWifi = CommonUtils.isWifi(ScreenInfo.getAppContext());
                if (!isWifi) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                    dialog.setMessage(getString(R.string.download_no_wifi_alert));
                    dialog.setPositiveButton(R.string.ok, new WifiConfirmListener(this));
                    dialog.setNegativeButton(R.string.cancel, null);
                    dialog.setCancelable(true);
                    dialog.show();
                    // Returning skips finish, which keeps open the activity whose window hosts the
                    // confirmation dialog.
                    return;
                } else {
                    Toast.makeText(ScreenInfo.getAppContext(), ScreenInfo.getAppContext().getString(R.string
                            .start_downloading_with_dot), Toast.LENGTH_SHORT).show();
                    UpgradeManager.getInstance().startDownload(this);
                }
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_activity);
        // Binding must follow setContentView, since the binder looks views up in the inflated
        // layout and fails on missing required views.
        ButterKnife.bind(this);
        // Extras are read before updateDialogViews, which branches on isShowInstall and
        // upgradeContent.
        readIntentExtras(getIntent());
        updateDialogViews();
        // Clears UpgradeManager's show-dialog flag once this dialog has been created.
        UpgradeManager.getInstance().setShowDialog(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity switches mode or notes in place from the new intent's extras.
        readIntentExtras(intent);
        updateDialogViews();
    }

    private void readIntentExtras(Intent intent) {
        isShowInstall = intent.getBooleanExtra("extra_is_show_install", false);
        upgradeContent = intent.getStringExtra("extra_upgrade_content");
    }

    /**
     * Sets title, button labels and content for the current mode; both branches apply the same
     * button backgrounds.
     */
    private void updateDialogViews() {
        if (isShowInstall) {
            mTitle.setText(R.string.version_download_completed_title);
            mUpdateLaterBtn.setText(R.string.cancel);
            mUpdateNowBtn.setText(R.string.install);
            mContent.setText(R.string.upgrade_dialog_content_download_completed);
            mContent.setGravity(Gravity.CENTER);
            mUpdateLaterBtn.setBackgroundResource(R.drawable.my_alert_dialog_left_btn_bg);
            mUpdateNowBtn.setBackgroundResource(R.drawable.my_alert_dialog_right_btn_bg);
        } else {
            mTitle.setText(R.string.version_update_title);
            mContent.setGravity(Gravity.LEFT);
            // The offer branch makes the later button visible again, while the install branch
            // leaves its visibility as it was.
            mUpdateLaterBtn.setVisibility(View.VISIBLE);
            mUpdateLaterBtn.setText(R.string.version_update_later);
            mUpdateNowBtn.setText(R.string.version_update_now);
            mUpdateLaterBtn.setBackgroundResource(R.drawable.my_alert_dialog_left_btn_bg);
            mUpdateNowBtn.setBackgroundResource(R.drawable.my_alert_dialog_right_btn_bg);
            if (!TextUtils.isEmpty(upgradeContent)) {
                // Raw newlines count as whitespace in HTML, so each one becomes a line break
                // first; "Fix A\nFix B" becomes "Fix A<br />Fix B" and renders on two lines.
                mContent.setText(Html.fromHtml(upgradeContent.replaceAll("\n", "<br />")));
            } else {
                mContent.setText("");
            }
            // Installs LinkSpanHelper's shared instance as the movement method, which receives
            // touches on the content text, including any link spans from the HTML.
            mContent.setMovementMethod(LinkSpanHelper.getInstance());
        }
    }
}
