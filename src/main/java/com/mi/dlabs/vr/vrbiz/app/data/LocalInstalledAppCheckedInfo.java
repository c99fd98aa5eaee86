/*
 * Records that an installed app was checked, keyed by uuid, package name and remote id, and
 * carries that record across Parcels and to and from a database row. writeToParcel and the Parcel
 * constructor must keep the same order (remoteId, packageName, uuid), or fields are read into the
 * wrong slots. Database rows are read at column indexes taken from the
 * LocalInstalledAppCheckedManager singleton's table. They are written with toContentValues and
 * patched key by key with updateByContentValues.
 */
package com.mi.dlabs.vr.vrbiz.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.vr.vrbiz.app.dao.LocalInstalledAppCheckedManager;
import com.mi.dlabs.component.mydao.DbEntity;

public class LocalInstalledAppCheckedInfo implements Parcelable, DbEntity {

    protected String uuid;
    protected String packageName;
    protected long remoteId;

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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Leaves all fields at their defaults: uuid and packageName null, remoteId 0.
     */
    public LocalInstalledAppCheckedInfo() {

    }

    public LocalInstalledAppCheckedInfo(Parcel in) {
        // The read order must match writeToParcel exactly: a long, then packageName, then uuid.
        remoteId = in.readLong();
        packageName = in.readString();
        uuid = in.readString();
    }

    /**
     * The cursor must hold the remoteId, packageName and uuid columns looked up through
     * LocalInstalledAppCheckedManager's table.
     */
    public LocalInstalledAppCheckedInfo(Cursor cursor) {
        remoteId = cursor.getLong(LocalInstalledAppCheckedManager.getInstance().getHelper().getTable().getColumnIndex("remoteId"));
        packageName = cursor.getString(LocalInstalledAppCheckedManager.getInstance().getHelper().getTable().getColumnIndex("packageName"));
        uuid = cursor.getString(LocalInstalledAppCheckedManager.getInstance().getHelper().getTable().getColumnIndex("uuid"));
    }

    public LocalInstalledAppCheckedInfo(ContentValues cv) {
        updateByContentValues(cv);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(remoteId);
        dest.writeString(packageName);
        dest.writeString(uuid);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate arrays
     * of them.
     */
    public static final Parcelable.Creator<LocalInstalledAppCheckedInfo> CREATOR = new Parcelable.Creator<LocalInstalledAppCheckedInfo>() {
        @Override
        public LocalInstalledAppCheckedInfo createFromParcel(Parcel in) {
            return new LocalInstalledAppCheckedInfo(in);
        }

        @Override
        public LocalInstalledAppCheckedInfo[] newArray(int size) {
            return new LocalInstalledAppCheckedInfo[size];
        }
    };

    @Override
    public ContentValues toContentValues() {
        // Writes the three keys that updateByContentValues reads, so passing the result back
        // restores the same fields.
        ContentValues cv = new ContentValues();
        cv.put("remoteId", remoteId);
        cv.put("packageName", StringUtils.toDbValue(packageName));
        cv.put("uuid", StringUtils.toDbValue(uuid));
        return cv;
    }

    @Override
    public void updateByContentValues(ContentValues cv) {
        // A null cv does nothing, and keys absent from cv keep their current values.
        if (cv == null)
            return;

        if (cv.containsKey("remoteId"))
            remoteId = cv.getAsLong("remoteId");
        if (cv.containsKey("packageName"))
            packageName = cv.getAsString("packageName");
        if (cv.containsKey("uuid"))
            uuid = cv.getAsString("uuid");
    }

    @Override
    public String toString() {
        // Formats the fields for logging, for example LocalInstalledAppCheckedInfo{uuid=u1,
        // packageName=p, remoteId=5}.
        return "LocalInstalledAppCheckedInfo{" +
                "uuid=" + uuid +
                ", packageName=" + packageName +
                ", remoteId=" + remoteId +
                "}";
    }
}
