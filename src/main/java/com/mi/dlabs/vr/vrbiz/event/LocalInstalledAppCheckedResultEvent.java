/*
 * Wraps a list of checked-app records in a public field.
 */
package com.mi.dlabs.vr.vrbiz.event;

import com.mi.dlabs.vr.vrbiz.app.data.LocalInstalledAppCheckedInfo;

import java.util.List;

public class LocalInstalledAppCheckedResultEvent {

    public List<LocalInstalledAppCheckedInfo> localInstalledAppCheckedInfoList;

    /**
     * 本地APP检查结果更新
     *
     * @param localInstalledAppCheckedInfoList 更新列表
     */
    public LocalInstalledAppCheckedResultEvent(List<LocalInstalledAppCheckedInfo> localInstalledAppCheckedInfoList) {
        // Stores the given reference without copying, so a null or empty list passes through
        // unchanged.
        this.localInstalledAppCheckedInfoList = localInstalledAppCheckedInfoList;
    }
}
