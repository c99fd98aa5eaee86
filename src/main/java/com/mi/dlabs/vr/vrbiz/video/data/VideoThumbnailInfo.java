/*
 * Holds a video's id, name, thumbnail URL, view type and 3D type, and maps them to and from a
 * thumbnail table row and ContentValues. Row and value keys carry a prefix (videoThumbnailUrl,
 * videoViewType, videoThreeDType) that the fields lack, so the cursor constructor, toContentValues
 * and updateByContentValues must agree on these key names. Identity rests on videoId alone, in
 * both equals and hashCode.
 */
package com.mi.dlabs.vr.vrbiz.video.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.util.VrDownloadManager;

public class VideoThumbnailInfo implements DbEntity{

    protected long videoId;

    protected String videoName;

    protected String thumbnailUrl;

    /**
     * -1 stays when no cursor, value set or setter supplies a view type; threeDType behaves the
     * same way.
     */
    protected int viewType = -1;

    protected int threeDType = -1;


    public VideoThumbnailInfo() {
    }

    public VideoThumbnailInfo(ContentValues conditions) {
        updateByContentValues(conditions);
    }

    public VideoThumbnailInfo(Cursor cursor) {
        // Column positions are looked up by name through VrDownloadManager rather than asked of
        // this cursor.
        this.videoId = cursor.getLong(VrDownloadManager.getThumbnailColumnIndex("videoId"));
        this.videoName = cursor.getString(VrDownloadManager.getThumbnailColumnIndex("videoName"));
        this.thumbnailUrl = cursor.getString(VrDownloadManager.getThumbnailColumnIndex("videoThumbnailUrl"));
        this.viewType = cursor.getInt(VrDownloadManager.getThumbnailColumnIndex("videoViewType"));
        this.threeDType = cursor.getInt(VrDownloadManager.getThumbnailColumnIndex("videoThreeDType"));
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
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

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("videoId", this.videoId);
        // Null name and URL are stored as empty strings, so a null name reads back as "".
        contentValues.put("videoName", StringUtils.nullToEmpty(this.videoName));
        contentValues.put("videoThumbnailUrl", StringUtils.nullToEmpty(this.thumbnailUrl));
        contentValues.put("videoViewType", this.viewType);
        contentValues.put("videoThreeDType", this.threeDType);
        return contentValues;
    }

    @Override
    public void updateByContentValues(ContentValues contentValues) {
        if (contentValues != null) {
            // Only keys present in the set overwrite fields; the rest keep their current values.
            if (contentValues.containsKey("videoId")) this.videoId = contentValues.getAsLong("videoId");
            if (contentValues.containsKey("videoName")) this.videoName = contentValues.getAsString("videoName");
            if (contentValues.containsKey("videoThumbnailUrl")) this.thumbnailUrl = contentValues.getAsString("videoThumbnailUrl");
            if (contentValues.containsKey("videoViewType")) this.viewType = contentValues.getAsInteger("videoViewType");
            if (contentValues.containsKey("videoThreeDType")) this.threeDType = contentValues.getAsInteger("videoThreeDType");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                VideoThumbnailInfo info = (VideoThumbnailInfo) o;
                // Name, URL and types play no part, so two records for the same video compare
                // equal.
                return this.videoId == info.videoId;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, then adds 527; videoId 5
        // gives 5 + 527 = 532, and equal ids always give equal hashes.
        return (int) (this.videoId ^ (this.videoId >>> 32)) + 527;
    }
}
