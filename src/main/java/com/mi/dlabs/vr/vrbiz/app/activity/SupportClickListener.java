/*
 * Toggles the like on one comment row: it flips the comment's state and count locally, stores the
 * comment in the activity's commentMap, redraws the row's like view, sends the new state to the
 * server and tells the activity. The server reply is not awaited.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.device.DeviceInfo;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppCommentList;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class SupportClickListener implements View.OnClickListener {

    private final AppCommentListAdapter adapter;

    private final VRAppCommentList.Comment comment;

    private final TextView supportView;

    private SupportClickListener(AppCommentListAdapter adapter,
                                 VRAppCommentList.Comment comment,
                                 TextView supportView) {
        this.adapter = adapter;
        this.comment = comment;
        this.supportView = supportView;
    }

    public static View.OnClickListener createListener(AppCommentListAdapter adapter,
                                                      VRAppCommentList.Comment comment,
                                                      TextView supportView) {
        return new SupportClickListener(adapter, comment, supportView);
    }

    @Override
    public void onClick(View view) {
        // Tracked on every click, including those refused below.
        CommonUtils.trackEvent("category_stat_count",
                "key_app_comment_list_support_btn");

        // Liking requires the app to be installed on this device; an empty package name counts as
        // not installed.
        if (TextUtils.isEmpty(adapter.activity.packageName) ||
                !CommonUtils.isPackageInstalled(adapter.activity.packageName, adapter.context)) {
            StorageUtils.showToastResource(R.string.app_start_comment_not_installed);
            return;
        }

        if (!StorageUtils.checkNetworkAvailable()) {
            return;
        }

        boolean supported = comment.supported;

        // Example: a count of 7 not yet liked becomes liked with 8; unliking a count of 0 would
        // give -1, so it is held at 0.
        comment.supported = !supported;
        if (supported) {
            comment.support--;
        } else {
            comment.support++;
        }
        if (comment.support < 0) {
            comment.support = 0;
        }

        String key = String.valueOf(comment.commentId);
        // Stored under the id string that updateSupportView looks up, so a rebound row keeps this
        // local state.
        adapter.activity.commentMap.put(key, comment);

        adapter.updateSupportView(supportView, comment);

        // !supported is the new state after the flip; the device id is sent only as its MD5 hash.
        AppDataManager.getInstance().supportAppComment(
                comment.commentId,
                Build.DEVICE,
                "android",
                String.valueOf(Build.VERSION.SDK_INT),
                CommonUtils.md5(DeviceInfo.getDeviceId2(adapter.context)),
                !supported,
                new EmptySupportCallback(adapter));

        adapter.activity.notifySupportChanged();
    }
}
