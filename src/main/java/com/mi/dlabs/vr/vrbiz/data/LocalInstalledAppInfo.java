package com.mi.dlabs.vr.vrbiz.data;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 本类用于封装本地安装的App的信息
 */
public class LocalInstalledAppInfo implements Serializable {
    public String appName;    // App名称
    public String appPackageName;   // 包名
    public String appVersionName; // APP 版本名称
    public int appVersionCode;  // APP 版本号
    public long apkFileSize;  // 应用的apk大小
    public long lastUpdateTime;  // APK最后更新时间
    /**
     * The icon is transient: it is not serialized and is null after deserialization.
     */
    public transient Drawable appIcon;  // Icon
}
