/*
 * Tracks a user's relation to one app (uuid, package name, remote id, and whether the user has
 * commented) and moves it across Parcels and database rows. The commented flag is stored as an int
 * in both: 1 for true and 0 for false, and only exactly 1 reads back as true. Parcel reads must
 * follow writeToParcel's order of remoteId, packageName, uuid, commented. The Cursor constructor
 * looks up column indexes by name through the UserRelatedAppDao singleton's table, and
 * updateByContentValues overwrites only the keys that are present.
 */
package com.mi.dlabs.vr.vrbiz.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.vr.vrbiz.app.dao.UserRelatedAppDao;
import com.mi.dlabs.component.mydao.DbEntity;

public class UserRelatedAppInfo implements Parcelable, DbEntity {

    /**
     * Integer encodings of commented used in the database column. writeToParcel uses the literals
     * 1 and 0, which have the same values.
     */
    public static final int COMMENTED_NO = 0;
    public static final int COMMENTED_YES = 1;
    protected String uuid;
    protected String packageName;
    protected long remoteId;
    protected boolean commented;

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

    public boolean getCommented() {
        return commented;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public UserRelatedAppInfo() {

    }

    /**
     * Mirrors writeToParcel field by field. The trailing int becomes commented by comparing it
     * with 1, so 0 or any other value gives false.
     */
    public UserRelatedAppInfo(Parcel in) {
        remoteId = in.readLong();
        packageName = in.readString();
        uuid = in.readString();
        commented = in.readInt() == 1;
    }

    /**
     * Column indexes come from the UserRelatedAppDao table by name, so the cursor's columns must
     * follow that table's layout. commented is true only when the stored int is 1.
     */
    public UserRelatedAppInfo(Cursor cursor) {
        remoteId = cursor.getLong(UserRelatedAppDao.getInstance().getHelper().getTable().getColumnIndex("remoteId"));
        packageName = cursor.getString(UserRelatedAppDao.getInstance().getHelper().getTable().getColumnIndex("packageName"));
        uuid = cursor.getString(UserRelatedAppDao.getInstance().getHelper().getTable().getColumnIndex("uuid"));
        commented = cursor.getInt(UserRelatedAppDao.getInstance().getHelper().getTable().getColumnIndex("commented")) == 1;
    }

    public UserRelatedAppInfo(ContentValues cv) {
        updateByContentValues(cv);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(remoteId);
        dest.writeString(packageName);
        dest.writeString(uuid);
        // The boolean is written as an int, 1 or 0, because the Parcel constructor reads it back
        // with readInt.
        dest.writeInt(commented ? 1 : 0);
    }

    /**
     * Static Parcelable factory; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<UserRelatedAppInfo> CREATOR = new Parcelable.Creator<UserRelatedAppInfo>() {
        @Override
        public UserRelatedAppInfo createFromParcel(Parcel in) {
            return new UserRelatedAppInfo(in);
        }

        @Override
        public UserRelatedAppInfo[] newArray(int size) {
            return new UserRelatedAppInfo[size];
        }
    };

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("remoteId", remoteId);
        cv.put("packageName", StringUtils.toDbValue(packageName));
        cv.put("uuid", StringUtils.toDbValue(uuid));
        // Stores the flag as COMMENTED_YES or COMMENTED_NO, so updateByContentValues and the
        // Cursor constructor decode it with the same test against 1.
        cv.put("commented", commented ? COMMENTED_YES : COMMENTED_NO);
        return cv;
    }

    @Override
    public void updateByContentValues(ContentValues cv) {
        // A null cv does nothing. For example, a cv holding only commented=1 sets commented to
        // true and keeps the other fields.
        if (cv == null)
            return;

        if (cv.containsKey("remoteId"))
            remoteId = cv.getAsLong("remoteId");
        if (cv.containsKey("packageName"))
            packageName = cv.getAsString("packageName");
        if (cv.containsKey("uuid"))
            uuid = cv.getAsString("uuid");
        if (cv.containsKey("commented"))
            commented = cv.getAsInteger("commented") == COMMENTED_YES;
    }

    @Override
    public String toString() {
        // Formats all four fields for logging, for example UserRelatedAppInfo{uuid=u1,
        // packageName=p, remoteId=5, commented=true}.
        return "UserRelatedAppInfo{" +
                "uuid=" + uuid +
                ", packageName=" + packageName +
                ", remoteId=" + remoteId +
                ", commented=" + commented +
                "}";
    }
}
