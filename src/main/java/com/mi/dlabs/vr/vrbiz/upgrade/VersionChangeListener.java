package com.mi.dlabs.vr.vrbiz.upgrade;

/**
 * VersionManager.checkVersion() 完成后回调 onVersionChanged().
 */
public interface VersionChangeListener {

    /**
     * 版本号检查结果.
     * 
     * @param oldVersionCode
     * @param newVersionCode
     */
    public void onVersionChanged(int oldVersionCode, int newVersionCode);

}
