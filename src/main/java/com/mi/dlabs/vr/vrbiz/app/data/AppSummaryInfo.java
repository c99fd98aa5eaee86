/*
 * Stores summary data for one app as a database entity: remote id, package name, icon and
 * thumbnail URLs, update time and name. A Cursor constructor reads each column at the index the
 * AppSummaryDao singleton's table gives for its name. toContentValues writes the same six keys,
 * and updateByContentValues copies back only the keys present in the given ContentValues. The
 * no-argument constructor stamps updateTime with the current time, while the other two
 * constructors take it from the stored data.
 */
package com.mi.dlabs.vr.vrbiz.app.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.vr.vrbiz.app.dao.AppSummaryDao;

public class AppSummaryInfo implements DbEntity {

    protected long remoteId;
    protected String packageName;
    protected String iconUrl;
    protected String thumbnailUrl;
    protected long updateTime;
    protected String name;

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * updateTime starts as System.currentTimeMillis(), in milliseconds. The ContentValues
     * constructor leaves it at 0 when cv has no updateTime key.
     */
    public AppSummaryInfo() {
        updateTime = System.currentTimeMillis();
    }

    public AppSummaryInfo(Cursor cursor) {
        // Each column index is looked up by name in the AppSummaryDao table and then used on this
        // cursor, so the cursor's columns must follow that table's layout.
        remoteId = cursor.getLong(AppSummaryDao.getInstance().getHelper().getTable().getColumnIndex("remoteId"));
        packageName = cursor.getString(AppSummaryDao.getInstance().getHelper().getTable().getColumnIndex("packageName"));
        iconUrl = cursor.getString(AppSummaryDao.getInstance().getHelper().getTable().getColumnIndex("iconUrl"));
        thumbnailUrl = cursor.getString(AppSummaryDao.getInstance().getHelper().getTable().getColumnIndex("thumbnailUrl"));
        updateTime = cursor.getLong(AppSummaryDao.getInstance().getHelper().getTable().getColumnIndex("updateTime"));
        name = cursor.getString(AppSummaryDao.getInstance().getHelper().getTable().getColumnIndex("name"));
    }

    public AppSummaryInfo(ContentValues cv) {
        updateByContentValues(cv);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // Keys match the column names the Cursor constructor reads, so a row written from these
        // values reads back into the same six fields.
        cv.put("remoteId", remoteId);
        cv.put("packageName", StringUtils.toDbValue(packageName));
        cv.put("iconUrl", StringUtils.toDbValue(iconUrl));
        cv.put("thumbnailUrl", StringUtils.toDbValue(thumbnailUrl));
        cv.put("updateTime", updateTime);
        cv.put("name", StringUtils.toDbValue(name));
        return cv;
    }

    @Override
    public void updateByContentValues(ContentValues cv) {
        // A null cv is ignored and only present keys overwrite fields. For example, a cv holding
        // just name changes name and keeps everything else.
        if (cv == null)
            return;

        if (cv.containsKey("remoteId"))
            remoteId = cv.getAsLong("remoteId");
        if (cv.containsKey("packageName"))
            packageName = cv.getAsString("packageName");
        if (cv.containsKey("iconUrl"))
            iconUrl = cv.getAsString("iconUrl");
        if (cv.containsKey("thumbnailUrl"))
            thumbnailUrl = cv.getAsString("thumbnailUrl");
        if (cv.containsKey("updateTime"))
            updateTime = cv.getAsLong("updateTime");
        if (cv.containsKey("name"))
            name = cv.getAsString("name");
    }
}
