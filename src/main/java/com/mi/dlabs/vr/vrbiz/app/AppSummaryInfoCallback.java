/*
 * Callback receiving a list of AppSummaryInfo results.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.vr.vrbiz.app.data.AppSummaryInfo;

import java.util.List;

public interface AppSummaryInfoCallback {
    public void onGetAppSummaryInfo(List<AppSummaryInfo> resultList);
}
