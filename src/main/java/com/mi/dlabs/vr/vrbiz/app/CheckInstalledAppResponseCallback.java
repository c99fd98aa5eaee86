/*
 * Turns a successful installed-app check reply into per-app records for the user id given at
 * construction, saves them through the user-related app DAO, then reports the parsed list. On
 * failure it only logs and reports false with a null list. Each callback is built for one request
 * and holds that request's uuid and listener.
 */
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
    /**
     * May be null, in which case results are still parsed and saved but nobody is told.
     */
    private CheckInstalledAppCallback callback;
    /**
     * Stamped onto every saved record, so all rows from one reply share this id.
     */
    private String uuid;

    CheckInstalledAppResponseCallback(AppDataManager manager, String uuid, CheckInstalledAppCallback callback) {
        this.uuid = uuid;
        this.callback = callback;
    }

    @Override // com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback
    public final void onFinished(boolean succeeded, Object result, ApiError error) {
        // The cast happens before the success check, so a failed call must still pass either null
        // or a VRBaseResponse as the result.
        VRBaseResponse baseResponse = (VRBaseResponse) result;
        if (succeeded) {
            Logger2.debug("checkInstalledApp onSuccessMainThread response=" + ((VRBaseResponse) baseResponse).originalJsonStr);
            // The reply carries the summary fields too; they are parsed and logged, not stored.
            AppDataManager.parseAppSummaryContent(((VRBaseResponse) baseResponse).originalJsonStr);
            List<AppInstalledItem> installedItems = AppDataManager.parseCheckInstalledAppContent(((VRBaseResponse) baseResponse).originalJsonStr);
            // A null or empty list skips the save, but the callback below still runs with that
            // same null or empty list and a true flag.
            if (installedItems != null && !installedItems.isEmpty()) {
                List<UserRelatedAppInfo> relatedApps = new ArrayList<>();
                for (AppInstalledItem installedItem : installedItems) {
                    UserRelatedAppInfo relatedApp = new UserRelatedAppInfo();
                    relatedApp.setUuid(this.uuid);
                    relatedApp.setPackageName(installedItem.packageName);
                    relatedApp.setRemoteId(installedItem.remoteId);
                    relatedApp.setCommented(installedItem.installed);
                    relatedApps.add(relatedApp);
                }
                // All records go to the DAO in one save call rather than one call per app.
                UserRelatedAppDao.getInstance().save(relatedApps);
            }
            if (this.callback != null) {
                this.callback.onCheckInstalledApp(true, installedItems);
                return;
            }
            return;
        }
        // The error object is only logged; the callback gets no detail beyond the false flag.
        Logger2.debug("checkInstalledApp onFailureMainThread response=" + error);
        if (this.callback != null) {
            this.callback.onCheckInstalledApp(false, null);
        }
    }
}
