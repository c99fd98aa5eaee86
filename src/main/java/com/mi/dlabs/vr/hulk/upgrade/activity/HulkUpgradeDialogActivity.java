/*
 * Shows the upgrade prompt as an activity in one of two modes chosen by intent extras: an update
 * prompt with release notes, or an install prompt for an apk that has already been downloaded. An
 * optional prompt shows later and now buttons and usually closes after a tap. A mandatory prompt
 * hides them, ignores back, and shows one progress button driven by upgradeState. For mandatory
 * prompts, handleIntent registers a DownloadStateReceiver that feeds state codes into
 * updateProgressState, and onResume re-syncs that state with UpgradeManager. startDownload checks
 * the network and storage, and asks for confirmation off Wi-Fi, before UpgradeManager downloads.
 */
package com.mi.dlabs.vr.hulk.upgrade.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mi.dlabs.component.commonview.ReverseTextColorProgressButton;
import com.mi.dlabs.component.mydialog.AlertDialogBuilder;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeManager;
import com.mi.dlabs.vr.vrbiz.linkspan.LinkSpanMovementMethod;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

public class HulkUpgradeDialogActivity extends BaseActivity {

    // extras
    boolean isMandatory; // not dismissible if true
    /**
     * both install and update cases reuse this activity
     */
    private boolean isShowInstall; // show install layout if true
    private boolean confirmShown; // the mobile-data confirmation waits for OK or Cancel
    private String upgradeContent;

    @Bind(R.id.btns_area)
    protected LinearLayout mBtnsArea;
    @Bind(R.id.title)
    protected TextView mTitle;
    @Bind(R.id.content)
    protected TextView mContent;
    @Bind(R.id.update_later_btn)
    protected TextView mUpdateLaterBtn;
    @Bind(R.id.update_now_btn)
    protected TextView mUpdateNowBtn;
    // progress
    @Bind(R.id.upgrade_progress_btn)
    protected ReverseTextColorProgressButton mUpgradeProgressBtn;

    /**
     * upgrade status: 0 not started, 1 downloading, 2 download completed, 3 download failed
     *
     * @see #updateProgressState
     */
    private int upgradeState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before refreshUi, which writes to the bound views, and
        // handleIntent must come before refreshUi so that the layout follows the current extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hulk_upgrade_dialog_activity);
	    ButterKnife.bind(this);

        handleIntent(getIntent());

        refreshUi();
        // reset
        UpgradeManager.getInstance().setDialogShown(false);
    }

    @Override
    protected final boolean hasSlideTransition() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // update download status in realtime
        if (isMandatory) {
            // A downloaded apk found on resume moves the state to 2 (install). If the apk is gone
            // while the state is 2, the state drops back to 0 so the button offers the download
            // again. States 1 and 3 are kept.
            if (UpgradeManager.getInstance().hasDownloadedApk()) {
                upgradeState = 2;
            } else {
                if (upgradeState == 2) {
                    upgradeState = 0;
                }
            }
        }
        // Always repaints the button; in state 1 the bar is set to 0 until the next progress
        // broadcast arrives.
        updateProgressState(upgradeState, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses the running instance for a new prompt. handleIntent resets the state to 0, and
        // the onResume that follows recomputes it.
        super.onNewIntent(intent);
        handleIntent(intent);
        refreshUi();
    }

    private void handleIntent(Intent intent) {
        // A mandatory intent before this one registered the receiver; it is registered again
        // below only if this one is mandatory too, so onDestroy's check stays right.
        if (isMandatory) {
            unregisterReceiver(downloadReceiver);
        }
        // Missing extras give an optional update prompt with null content.
        isMandatory = intent.getBooleanExtra("extra_is_mandatory_upgrade", false);
        isShowInstall = intent.getBooleanExtra("extra_is_show_install", false);
        upgradeContent = intent.getStringExtra("extra_upgrade_content");

        // default state
        upgradeState = 0;

        if (isMandatory) {
            // observe downloading
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_upgrade_download_progress");
            filter.addAction("action_upgrade_download_failed");
            filter.addAction("action_upgrade_download_completed");
            // A dynamically registered receiver gets broadcasts only while it is registered, and
            // onDestroy unregisters it when the last intent was mandatory.
            registerReceiver(downloadReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isMandatory) {
            unregisterReceiver(downloadReceiver);
        }
    }

    private void refreshUi() {
        // Install mode reuses the two buttons as cancel and install over a fixed, centred message.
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

            // The later button's visibility is set only in update mode; install mode leaves it as
            // it was.
            mUpdateLaterBtn.setVisibility(View.VISIBLE);
            mUpdateLaterBtn.setText(R.string.version_update_later);
            mUpdateNowBtn.setText(R.string.version_update_now);

            mUpdateLaterBtn.setBackgroundResource(R.drawable.my_alert_dialog_left_btn_bg);
            mUpdateNowBtn.setBackgroundResource(R.drawable.my_alert_dialog_right_btn_bg);
            if (!TextUtils.isEmpty(upgradeContent)) {
                // Release notes are parsed as HTML, and newlines become <br /> because
                // Html.fromHtml treats plain line breaks as spaces.
                mContent.setText(Html.fromHtml(upgradeContent.replaceAll("\n", "<br />")));
            } else {
                mContent.setText("");
            }
            mContent.setMovementMethod(LinkSpanMovementMethod.getInstance());
        }

        // A mandatory prompt swaps the two buttons for the single progress button, so it offers no
        // way to dismiss it.
        mBtnsArea.setVisibility(isMandatory ? View.GONE : View.VISIBLE);
        mUpgradeProgressBtn.setVisibility(isMandatory ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed on a mandatory prompt.
        if (!isMandatory) {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.upgrade_progress_btn)
    protected void onClickProgressBtn() {
        if (isMandatory) {
            // State 2 installs. States 0 and 3 (not started and failed) both go through the same
            // download checks. State 1 only shows a toast.
            if (upgradeState == 2) {
                UpgradeManager.getInstance().installDownloadedApk();
            } else if (upgradeState == 3) {
                startDownload();
            } else if (upgradeState == 0) {
                startDownload();
            } else if (upgradeState == 1) {
                // downloading, re-tap is unnecessary
                StorageUtils.showToastResource(R.string.is_downloading_and_wait_with_dot);
            }
        }
    }

    @OnClick(R.id.update_later_btn)
    protected void onClickLeftBtn() {
        UpgradeManager.getInstance().setDismissed(false); // reset
        finish();
    }

    @OnClick(R.id.update_now_btn)
    protected void onClickRightBtn() {
        // Cleared first so that only a confirmation raised by this click keeps the activity open;
        // startDownload sets it when it shows the mobile-data dialog.
        confirmShown = false;
        if (isShowInstall) {
            UpgradeManager.getInstance().installDownloadedApk();
        } else {
            startDownload();
        }
        // Finishes right after install or download start, so the optional prompt never shows
        // progress; a shown confirmation finishes it on OK.
        if (!confirmShown) {
            finish();
        }
    }

    private void startDownload() {
        // Checks run in order: network, low storage, then storage removed or unmounted. The first
        // failed check shows a toast, and nothing downloads. On Wi-Fi the download starts at once;
        // on other networks a non-cancelable dialog asks first.
        if (!CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
            StorageUtils.showToastResource(R.string.network_unavailable);
            return;
        }
        if (CommonUtils.isStorageLow()) {
            StorageUtils.showToastResource(R.string.SDcard_tip_is_full);
            return;
        }
        if (!CommonUtils.isStorageRemoved() && !CommonUtils.isStorageUnmounted()) {
            if (!CommonUtils.isWifi(ScreenInfo.getAppContext())) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.setMessage(getString(R.string.download_no_wifi_alert));
                dialog.setPositiveButton(R.string.ok, new DownloadConfirmListener(this));
                // Cancel has no listener, so it only closes the dialog; the activity stays open
                // and confirmShown stays true.
                dialog.setNegativeButton(R.string.cancel, null);
                dialog.setCancelable(false);
                // Set before show so that onClickRightBtn, which checks it after this method
                // returns, skips finish.
                confirmShown = true;
                dialog.show();
                return;
            } else {
                StorageUtils.showToastResource(R.string.start_downloading_with_dot);
                UpgradeManager.getInstance().startDownload(this);
            }
        } else {
            StorageUtils.showToastResource(R.string.SDcard_tip_is_unavailable);
        }
    }

    /**
     * A single instance is created with the activity, so the same object is registered and
     * unregistered across intents.
     */
    private BroadcastReceiver downloadReceiver = new DownloadStateReceiver(this);

    /**
     * update download progress and the progress button state
     */
    final void updateProgressState(int state, int percentage) {
        // The state is stored in both modes, but the button changes only on a mandatory prompt.
        // Codes 0 and 3 show the update-now text and 2 shows install. Code 1 only moves the bar;
        // for example, a broadcast carrying 40 sets it to 40.
        upgradeState = state;
        if (isMandatory) {
            if (upgradeState == 3) {
                mUpgradeProgressBtn.setButtonText(R.string.version_update_now);
                mUpgradeProgressBtn.setState(1);
            } else if (upgradeState == 0) {
                mUpgradeProgressBtn.setButtonText(R.string.version_update_now);
                mUpgradeProgressBtn.setState(1);
            } else if (upgradeState == 2) {
                mUpgradeProgressBtn.setButtonText(R.string.install);
                mUpgradeProgressBtn.setState(1);
            } else if (upgradeState == 1) {
                mUpgradeProgressBtn.setProgress(percentage);
            }
        }
    }
}
