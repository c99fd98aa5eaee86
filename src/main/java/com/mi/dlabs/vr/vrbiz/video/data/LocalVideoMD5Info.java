/*
 * Holds one row of the md5Info table: an md5 string, a view type, a 3D type and an upload status.
 * It converts that row to and from Android Cursor and ContentValues. Both converting constructors
 * first set the same defaults as the no-argument one (-1, -1 and 0), so any field the source does
 * not supply keeps its default. toContentValues writes all four columns, while
 * updateByContentValues copies only the keys that are present.
 */
package com.mi.dlabs.vr.vrbiz.video.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.component.downloadmanager.DownloadNotifier;
import com.mi.dlabs.component.mydao.DbEntity;

public class LocalVideoMD5Info implements DbEntity {
    /**
     * These are the values for status; a new instance starts at STATUS_UPLOADED (0).
     */
    public static final int STATUS_NEED_UPLOAD = 1;
    public static final int STATUS_UPLOADED = 0;
    protected String md5;
    protected int status;
    protected int threeDType;
    protected int viewType;

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getThreeDType() {
        return this.threeDType;
    }

    public void setThreeDType(int threeDType) {
        this.threeDType = threeDType;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public LocalVideoMD5Info() {
        this.viewType = -1;
        this.threeDType = -1;
        this.status = 0;
    }

    /**
     * Each column is looked up by name through DownloadNotifier.getMd5InfoColumnIndex, and every
     * read overwrites the default set just above.
     */
    public LocalVideoMD5Info(Cursor cursor) {
        this.viewType = -1;
        this.threeDType = -1;
        this.status = 0;
        this.md5 = cursor.getString(DownloadNotifier.getMd5InfoColumnIndex("md5"));
        this.viewType = cursor.getInt(DownloadNotifier.getMd5InfoColumnIndex("videoViewType"));
        this.threeDType = cursor.getInt(DownloadNotifier.getMd5InfoColumnIndex("videoThreeDType"));
        this.status = cursor.getInt(DownloadNotifier.getMd5InfoColumnIndex("status"));
    }

    /**
     * The defaults are assigned before updateByContentValues runs, so a ContentValues with only
     * md5 still yields -1 for both types and 0 for status.
     */
    public LocalVideoMD5Info(ContentValues contentValues) {
        this.viewType = -1;
        this.threeDType = -1;
        this.status = 0;
        updateByContentValues(contentValues);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("md5", StringUtils.nullToEmpty(this.md5));
        contentValues.put("videoViewType", Integer.valueOf(this.viewType));
        contentValues.put("videoThreeDType", Integer.valueOf(this.threeDType));
        contentValues.put("status", Integer.valueOf(this.status));
        return contentValues;
    }

    @Override
    public void updateByContentValues(ContentValues contentValues) {
        // A null argument leaves the object unchanged. Each key is applied only if present, so
        // partial values update just those fields.
        if (contentValues != null) {
            if (contentValues.containsKey("md5")) {
                this.md5 = contentValues.getAsString("md5");
            }
            if (contentValues.containsKey("videoViewType")) {
                this.viewType = contentValues.getAsInteger("videoViewType").intValue();
            }
            if (contentValues.containsKey("videoThreeDType")) {
                this.threeDType = contentValues.getAsInteger("videoThreeDType").intValue();
            }
            if (contentValues.containsKey("status")) {
                this.status = contentValues.getAsInteger("status").intValue();
            }
        }
    }
}
