package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.vr.vrbiz.app.dao.UserRelatedAppDao;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.app.data.UserRelatedAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the installed-app check response: logs the summary fields, saves one user-related record per
 * parsed app, then reports the parsed list to the callback.
 */
final class CheckInstalledAppResponseCallback implements ResponseCallback {
    private CheckInstalledAppCallback callback;
    private String uuid;

    CheckInstalledAppResponseCallback(AppDataManager paramAppDataManager, String paramString, CheckInstalledAppCallback paramCheckExpointCallback) {
        this.uuid = paramString;
        this.callback = paramCheckExpointCallback;
    }

    @Override // com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback
    public final void onFinished(boolean paramBoolean, Object paramObject, ApiError paramApiError) {
        VRBaseResponse baseResponse = (VRBaseResponse) paramObject;
        if (paramBoolean) {
            Logger2.debug("checkInstalledApp onSuccessMainThread response=" + ((VRBaseResponse) baseResponse).originalJsonStr);
            // The reply carries the summary fields too; they are parsed and logged, not stored.
            AppDataManager.parseAppSummaryContent(((VRBaseResponse) baseResponse).originalJsonStr);
            List<AppInstalledItem> localList = AppDataManager.parseCheckInstalledAppContent(((VRBaseResponse) baseResponse).originalJsonStr);
            // A null or empty parse result skips the save, but the callback is still told true and
            // gets that same list, which may be null.
            if (localList != null && !localList.isEmpty()) {
                List<UserRelatedAppInfo> localList2 = new ArrayList<>();
                for (AppInstalledItem localAppInstalledItem : localList) {
                    UserRelatedAppInfo localUserRelatedAppInfo = new UserRelatedAppInfo();
                    // Every saved record carries the uuid given at construction, not a value from
                    // the response.
                    localUserRelatedAppInfo.setUuid(this.uuid);
                    localUserRelatedAppInfo.setPackageName(localAppInstalledItem.packageName);
                    localUserRelatedAppInfo.setRemoteId(localAppInstalledItem.remoteId);
                    localUserRelatedAppInfo.setCommented(localAppInstalledItem.installed);
                    localList2.add(localUserRelatedAppInfo);
                }
                UserRelatedAppDao.getInstance().save(localList2);
            }
            if (this.callback != null) {
                this.callback.onCheckInstalledApp(true, localList);
                return;
            }
            return;
        }
        // On failure the callback gets false and null, never a partial list.
        Logger2.debug("checkInstalledApp onFailureMainThread response=" + paramApiError);
        if (this.callback != null) {
            this.callback.onCheckInstalledApp(false, null);
        }
    }
}
