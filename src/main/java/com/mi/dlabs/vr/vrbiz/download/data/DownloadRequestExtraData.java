/*
 * Holds the extra attributes of a download and converts them to and from the JSON string stored in
 * the extraData column. The attributes are duration in seconds, view and 3D type codes, a package
 * name and an upgrade type. toJSONObject writes all five keys and parseJSONString reads them back,
 * filling defaults for any key that is missing. A round trip therefore keeps the values, except
 * that a null packageName comes back as an empty string.
 */
package com.mi.dlabs.vr.vrbiz.download.data;

import android.text.TextUtils;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.data.JSONable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载请求的扩展属性（DownloadRequest表ExtraData列中）
 */
public class DownloadRequestExtraData implements JSONable {

    /**
     * 升级类型：全量
     */
    public static final int UPGRADE_TYPE_TOTAL = 0;

    /**
     * 升级类型：增量
     */
    public static final int UPGRADE_TYPE_INCREMENTAL = 1;

    /**
     * 时长（秒）
     */
    protected int duration;

    /**
     * 视频所占视野范围类型
     */
    protected int viewType = -1;

    /**
     * 立体效果类型
     */
    protected int threeDType = -1;


    /**
     * App的包名
     */
    protected String packageName;


    /**
     * 升级类型，全量0：增量1
     */
    protected int upgradeType = UPGRADE_TYPE_TOTAL;

    public DownloadRequestExtraData() {

    }

    /**
     * A null, empty or malformed string leaves the defaults in place: duration 0, view and 3D
     * types -1, and upgrade type total.
     */
    public DownloadRequestExtraData(String jsonString) {
        parseJSONString(jsonString);
    }

    /**
     * 获取时长
     *
     * @return 单位：秒
     */
    public int getDuration() {
        return duration;
    }

    public int getDurationInMillisecond() {
        // Converts seconds to milliseconds, e.g. 90 becomes 90000.
        return duration * 1000;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getThreeDType() {
        return threeDType;
    }

    public void setThreeDType(int threeDType) {
        this.threeDType = threeDType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        // Null is stored as "", so a packageName set through this method is never null.
        if (packageName == null) {
            this.packageName = "";
        } else {
            this.packageName = packageName;
        }
    }

    public boolean isTotalUpgrade() {
        return upgradeType == UPGRADE_TYPE_TOTAL;
    }

    public boolean isIncrementalUpgrade() {
        return upgradeType == UPGRADE_TYPE_INCREMENTAL;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    @Override
    public String toJSONString() {
        return toJSONObject().toString();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("duration", duration);
            jsonObject.put("viewType", viewType);
            jsonObject.put("threeDType", threeDType);
            // When packageName is null, org.json leaves the key out, and parseJSONString then
            // reads it back as an empty string.
            jsonObject.put("packageName", packageName);
            jsonObject.put("upgradeType", upgradeType);
        } catch (JSONException e) {
            Logger2.error(e);
        }

        return jsonObject;
    }

    @Override
    public boolean parseJSONString(String jsonString) {
        boolean success = false;
        // An empty or null string returns false and changes no field.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // Malformed JSON throws here before any field is assigned, so the previous values
                // stay and false is returned.
                JSONObject jsonObject = new JSONObject(jsonString);
                duration = jsonObject.optInt("duration");
                viewType = jsonObject.optInt("viewType", -1);
                threeDType = jsonObject.optInt("threeDType", -1);
                // optString returns "" for a missing key, so packageName is never null after a
                // successful parse.
                packageName = jsonObject.optString("packageName");
                upgradeType = jsonObject.optInt("upgradeType", UPGRADE_TYPE_TOTAL);

                success = true;
            } catch (JSONException e) {
                Logger2.error(e);
            }

        }

        return success;
    }
}
