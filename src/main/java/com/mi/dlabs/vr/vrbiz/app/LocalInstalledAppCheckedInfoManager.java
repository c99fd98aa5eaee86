/*
 * Keeps an in-memory map from package name to the stored installed-app check record, and asks the
 * server which local apps it recognizes. The singleton loads the stored rows and the persisted
 * checked flag when it is created. It then listens on the EventBus for database changes, keeps the
 * map in step and posts a change event whenever it updates an entry. checkInstalledAppFromServer
 * sends the local package names with a CheckInstalledAppResponseCallback built around a
 * CheckInstalledAppResultHandler, which saves rows and sets the checked flag, so later calls
 * return early.
 */
package com.mi.dlabs.vr.vrbiz.app;

import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.app.dao.LocalInstalledAppCheckedManager;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.api.VRRequestDispatcher;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequest;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequestBuilder;
import com.mi.dlabs.vr.vrbiz.api.request.ServerVersion;
import com.mi.dlabs.vr.vrbiz.app.data.LocalInstalledAppCheckedInfo;
import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;
import com.mi.dlabs.vr.vrbiz.event.LocalInstalledAppCheckedInfoChangeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class LocalInstalledAppCheckedInfoManager {
	/**
	 * Created eagerly when the class loads, so the constructor's database read and EventBus
	 * registration happen the first time the class is used.
	 */
	private static LocalInstalledAppCheckedInfoManager instance = new LocalInstalledAppCheckedInfoManager();
	public static LocalInstalledAppCheckedInfoManager getInstance() {
		return instance;
	}

    /**
     * ConcurrentHashMap lets the background event handler write while callers read. The isEmpty
     * guards also keep null keys out, which this map would reject with an exception.
     */
    private final Map<String, LocalInstalledAppCheckedInfo> checkedInfoMap = new ConcurrentHashMap<>(32);

    /**
     * Returns the live map rather than a copy, so later changes from the event handler show
     * through.
     */
    public final Map<String, LocalInstalledAppCheckedInfo> getCheckedInfoMap() {
        return checkedInfoMap;
    }

    /**
     * True when any check row is mapped for the package, whatever that row holds.
     */
    public final boolean isInstalledAppChecked(String packageName) {
        return checkedInfoMap.get(packageName) != null;
    }

    private LocalInstalledAppCheckedInfoManager() {
        // Restores the flag saved by saveHasCheckedInstalledApp, defaulting to false when nothing
        // was stored.
        hasCheckedInstalledAppInfo = TimedTask.getSettingBoolean(ScreenInfo.getAppContext(), KEY_HAS_CHECKED_INSTALLED_APP, false);
        // The rows of earlier checks fill the map; later changes arrive as database events.
        for (Object stored : LocalInstalledAppCheckedManager.getInstance().query(null, null, null, null, null, null)) {
            // Rows come back untyped and are cast one by one. Rows without a package name are
            // skipped.
            LocalInstalledAppCheckedInfo info = (LocalInstalledAppCheckedInfo) stored;
            if (!TextUtils.isEmpty(info.getPackageName())) {
                checkedInfoMap.put(info.getPackageName(), info);
            }
        }
        // Registering last means the handler cannot run before the initial load has filled the
        // map.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on a background thread for each DatabaseChangedEvent. The early return
     * drops events that LocalInstalledAppCheckedManager's onDatabaseChanged rejects.
     */
    public final void onEventBackgroundThread(DatabaseChangedEvent event) {
        if (!LocalInstalledAppCheckedManager.getInstance().onDatabaseChanged(event)) {
            return;
        }
        boolean hasChanged = false;
        // When a delete list is present, the event is treated as a delete and its insert and
        // update lists are not examined.
        if (event.getDeleteChangedDataList() != null) {
			Logger2.debug("LocalInstalledAppCheckedInfoManager delete DatabaseChangedEvent");
            List<LocalInstalledAppCheckedInfo> changeList = event.getDeleteChangedDataList();
            if (changeList != null && !changeList.isEmpty()) {
                // Example: a delete list with rows for two named packages removes both keys and
                // sets hasChanged; a row with an empty name is skipped.
                for (LocalInstalledAppCheckedInfo info : changeList) {
                    if (!TextUtils.isEmpty(info.getPackageName())) {
                        checkedInfoMap.remove(info.getPackageName());
                        hasChanged = true;
                    }
                }
            }
        } else {
			Logger2.debug("LocalInstalledAppCheckedInfoManager update DatabaseChangedEvent");
            // Inserts and updates both overwrite the entry for their package, so the row seen last
            // wins.
            List<LocalInstalledAppCheckedInfo> changeList = event.getInsertChangedDataList();
            if (changeList != null && !changeList.isEmpty()) {
                for (LocalInstalledAppCheckedInfo info : changeList) {
                    if (!TextUtils.isEmpty(info.getPackageName())) {
                        checkedInfoMap.put(info.getPackageName(), info);
                        hasChanged = true;
                    }
                }
            }
            changeList = event.getUpdateChangedDataList();
            if (changeList != null && !changeList.isEmpty()) {
                for (LocalInstalledAppCheckedInfo info : changeList) {
                    if (!TextUtils.isEmpty(info.getPackageName())) {
                        checkedInfoMap.put(info.getPackageName(), info);
                        hasChanged = true;
                    }
                }
            }
        }
		// At most one change event is posted per database event, and only when at least one row
		// with a package name was handled.
		if (hasChanged) {
			EventBus.getDefault().post(new LocalInstalledAppCheckedInfoChangeEvent());
		}

	}



    //region check local installed app result related

    private static final String KEY_HAS_CHECKED_INSTALLED_APP = "pref_key_has_checked_installed_app";
    /**
     * In-memory copy of the persisted flag. CheckInstalledAppResultHandler sets it to the check's
     * success, and it stops checkInstalledAppFromServer once true.
     */
    boolean hasCheckedInstalledAppInfo;

    /**
     * Only persists the value; callers also set hasCheckedInstalledAppInfo themselves.
     */
    void saveHasCheckedInstalledApp(boolean checked) {
        TimedTask.setSettingBoolean(ScreenInfo.getAppContext(), KEY_HAS_CHECKED_INSTALLED_APP, checked);
    }

    /**
     * Returns without a request when the uuid is empty, a check has already succeeded, or the list
     * is null or empty.
     */
    public final void checkInstalledAppFromServer(String uuid, List<LocalInstalledAppInfo> localInstalledAppInfoList) {
        Logger2.debug("LocalInstalledAppCheckedInfoManager checkInstalledAppFromServer uuid=" + uuid
                + ", mHasCheckedInstalledAppInfo=" + hasCheckedInstalledAppInfo);
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if(hasCheckedInstalledAppInfo){
            return;
        }
        if(localInstalledAppInfoList == null || localInstalledAppInfoList.isEmpty()){
            return;
		}

		List<String> packagenames = new ArrayList<>();
		for (LocalInstalledAppInfo localInstalledAppInfo : localInstalledAppInfoList) {
			// Each local app adds its package name as is, giving one entry per input item.
			packagenames.add(localInstalledAppInfo.appPackageName);
		}

		if (packagenames.isEmpty()) {
			return;
		}
		AppDataManager appDataManager = AppDataManager.getInstance();
		CheckInstalledAppCallback callback = new CheckInstalledAppResultHandler(this, uuid);
		Logger2.debug("checkInstalledApp start");
		// without a logged-in account the check reports failure right away
		if (!VRAccountManager.getInstance().isLoggedIn()) {
			// Reporting false through the handler stores the flag as false, so a call made after
			// login will try again.
			callback.onCheckInstalledApp(false, null);
		} else if (packagenames.isEmpty()) {
			callback.onCheckInstalledApp(false, null);
		} else {
			// The account id goes to the response callback together with the AppDataManager and
			// the handler.
			String userId = VRAccountManager.getInstance().getAccountId();
			List<NameValuePair> params = new ArrayList<>();
			// Example: packages com.example.one and com.example.two are sent as
			// "com.example.one,com.example.two".
			params.add(new BasicNameValuePair("packageNames", CommonUtils.join(packagenames, ",")));
			// The request targets /v3/apps/checkInstalledApp on the v3 server, with the joined
			// names as its only parameter. Its reply is typed only as VRBaseResponse.
			ApiRequest request = new ApiRequestBuilder<>().setPath("GET")
					.setUrl("/v3/apps/checkInstalledApp").setServer(ServerVersion.SERVER_V3)
					.setResponseClass(VRBaseResponse.class).addParams(params)
					.setCallback(new CheckInstalledAppResponseCallback(appDataManager, userId, callback)).build();
			VRRequestDispatcher.getInstance().execute(request);
		}
	}

    /**
     * Reports the in-memory flag: the last check's success, or the value restored at startup.
     */
    public final boolean hasCheckedInstalledApp() {
        return hasCheckedInstalledAppInfo;
    }

    //endregion

}
