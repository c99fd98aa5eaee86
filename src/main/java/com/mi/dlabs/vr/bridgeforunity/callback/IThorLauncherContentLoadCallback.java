/*
 * Callback contract for launcher content loads and installed-app tracking. Main tab, module and
 * list loads come from a local or remote source and also carry an integer source type. Installed
 * apps arrive first as a keyed full list, then as single additions and removals by package name.
 */
package com.mi.dlabs.vr.bridgeforunity.callback;

import com.mi.dlabs.vr.bridgeforunity.data.LauncherRecommendData;
import com.mi.dlabs.vr.thorbiz.launcher.data.MainList3DContent;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;

import java.util.List;

public interface IThorLauncherContentLoadCallback {

    void localLauncherMainTabLoadedCompleted(String key, int sourceType, MainList3DContent data);

    void localLauncherModuleLoadedCompleted(String key, int sourceType, MainList3DContent data);

    void remoteLauncherMainTabLoadedCompleted(String key, int sourceType, MainList3DContent data);

    void remoteLauncherModuleLoadedCompleted(String key, int sourceType, MainList3DContent data);

    /**
     * Among the launcher content loads, only the remote list load reports hasMoreData for paging.
     */
    void remoteLauncherListLoadedCompleted(String key, int sourceType, MainList3DContent data, boolean hasMoreData);

    void localInstalledAppInfoLoadedCompleted(String key, List<LocalInstalledAppInfo> installedAppInfoList);

    void localInstalledAppInfoAdded(LocalInstalledAppInfo installedAppInfo);

    /**
     * Removal is reported by package name only, so receivers must match it against previously
     * added app info.
     */
    void localInstalledAppInfoRemoved(String packageName);

    void appDetailInfoLoadedCompleted(String key, AppDetailInfo appDetailInfo);

    void recommendDataLoadedCompleted(String key, LauncherRecommendData data);


    /**
     * Unlike the other loads this has no request key; receivers match on the icon URL, which comes
     * second after the local path.
     */
    void appIconLocalPathLoadedCompleted(String iconPath, String iconUrl);
}
