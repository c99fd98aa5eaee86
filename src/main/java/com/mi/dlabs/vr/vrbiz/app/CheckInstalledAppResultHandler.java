/*
 * Stores the outcome of an installed-app check. Each returned item becomes a
 * LocalInstalledAppCheckedInfo tagged with the uuid and its package and remote id. The batch is
 * saved and announced on the EventBus. The manager's checked flag is then persisted and set in
 * memory to the success value.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.vr.vrbiz.app.dao.LocalInstalledAppCheckedManager;
import com.mi.dlabs.vr.vrbiz.app.data.LocalInstalledAppCheckedInfo;
import com.mi.dlabs.vr.vrbiz.event.LocalInstalledAppCheckedResultEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

final class CheckInstalledAppResultHandler implements CheckInstalledAppCallback {
	private LocalInstalledAppCheckedInfoManager manager;
	private String uuid;

	CheckInstalledAppResultHandler(LocalInstalledAppCheckedInfoManager manager, String uuid) {
		this.manager = manager;
		this.uuid = uuid;
    }

    @Override
    public final void onCheckInstalledApp(boolean success, List<AppInstalledItem> allAppInstalledItemList) {
        if (allAppInstalledItemList != null && !allAppInstalledItemList.isEmpty()) {
            List<LocalInstalledAppCheckedInfo> infoList = new ArrayList<>();
            for (final AppInstalledItem item : allAppInstalledItemList) {
                LocalInstalledAppCheckedInfo info = new LocalInstalledAppCheckedInfo();
                info.setUuid(uuid);
                info.setPackageName(item.packageName);
                info.setRemoteId(item.remoteId);
                infoList.add(info);
            }

            if (!infoList.isEmpty()) {
                LocalInstalledAppCheckedManager.getInstance().save(infoList);
                EventBus.getDefault().post(new LocalInstalledAppCheckedResultEvent(infoList));
            }
        }

        // This runs even when the list is null or empty. A successful check that returns nothing
        // still marks the check as done, so checkInstalledAppFromServer stops asking.
        manager.saveHasCheckedInstalledApp(success);
        manager.hasCheckedInstalledAppInfo = success;
    }

}
