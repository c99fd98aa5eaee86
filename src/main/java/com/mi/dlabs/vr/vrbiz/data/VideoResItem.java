/*
 * Describes a video resource: its duration in seconds, view type (ordinary, 180 or 360 panorama),
 * 3D layout, file size, play mode bit flags and file extension. These fields are carried through
 * JSON (on top of ContentItem's parse and output) and through a Parcel, in a fixed order. Building
 * an item from a JSON string posts a CachingVideoTypeEvent on the default EventBus with the id and
 * the parsed view and 3D types. Both constructors, and the JSON output, force contentType to 6.
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.event.CachingVideoTypeEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoResItem extends ContentItem {
    public static final int VIEW_TYPE_UNKNOW = -1;  // 未知视图类型

    public static final int VIEW_TYPE_ORDINARY = 0;  // 普通视图

    public static final int VIEW_TYPE_180 = 1;  // 180度全景

    public static final int VIEW_TYPE_360 = 2;  // 360度全景

    public static final int THREE_D_TYPE_UNKNOW = -1;  // 未知3D类型

    public static final int THREE_D_TYPE_NONE = 0;  // 非3D

    public static final int THREE_D_TYPE_LEFT_RIGHT = 1;  // 左右3D

    public static final int THREE_D_TYPE_TOP_BOTTOM = 2; // 上下3D

    /**
     * Play video online
     */
    public static final int PLAY_MODE_ONLINE = 1;

    /**
     * Play local cache file of video
     */
    public static final int PLAY_MODE_DOWNLOAD = 2;

    protected int duration; // 视频时长（秒）

    protected int viewType; // 视图类型

    protected int threeDType; // 3D类型

    protected long fileSize; // 视频文件大小

    /**
     * A bit set: PLAY_MODE_ONLINE (1) and PLAY_MODE_DOWNLOAD (2) can be combined. For example, 3
     * makes both isOnLinePlayMode and isDownloadPlayMode true, and 0 makes both false.
     */
    protected int playMode;

    protected String extension; // 视频文件扩展名，为空时按 mp4 处理

    public VideoResItem() {
        this.viewType = VIEW_TYPE_UNKNOW;
        this.threeDType = THREE_D_TYPE_UNKNOW;
        this.playMode = PLAY_MODE_ONLINE;
        this.contentType = 6;
    }

    public VideoResItem(String jsonString) {
        this.viewType = VIEW_TYPE_UNKNOW;
        this.threeDType = THREE_D_TYPE_UNKNOW;
        this.playMode = PLAY_MODE_ONLINE;
        this.parseJSONString(jsonString);

        // This is assigned after parsing, so any contentType the parse stored is replaced by 6.
        this.contentType = 6;

        // The event is posted even when parsing returned false. In that case it carries the -1
        // unknown view and 3D types.
        EventBus.getDefault().post(new CachingVideoTypeEvent(getId(), getViewType(), getThreeDType()));
    }

    /**
     * 返回当前资源是否为3D模式
     *
     * @return 左右上下3D们均返回true
     */
    public boolean is3D() {
        return this.threeDType == THREE_D_TYPE_LEFT_RIGHT || this.threeDType == THREE_D_TYPE_TOP_BOTTOM;
    }

    /**
     * 返回全景（非普通视频）
     */
    public boolean isPanorama() {
        return this.viewType == VIEW_TYPE_180 || this.viewType == VIEW_TYPE_360;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getDurationInMillisecond() {
        // The product is an int. For example, 7200 s gives 7,200,000 ms, but durations above
        // 2,147,483 s overflow.
        return duration * 1000;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    // ////////////////////////////////////////////////////////////////////////
    // Play Mode

    public boolean isOnLinePlayMode() {
        return (playMode & PLAY_MODE_ONLINE) > 0;
    }

    public boolean isDownloadPlayMode() {
        return (playMode & PLAY_MODE_DOWNLOAD) > 0;
    }

    public int getPlayMode() {
        return this.playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public String getExtension() {
        // Never returns an empty string: a null or empty extension reads as "mp4".
        return !TextUtils.isEmpty(extension) ? extension : "mp4";
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    // ////////////////////////////////////////////////////////////////////////
    // Override

    private static final String TAG_DURATION = "duration";

    private static final String TAG_VIEW_TYPE = "viewType";

    private static final String TAG_FILE_SIZE = "fileSize";

    private static final String TAG_PLAY_MODE = "playMode";

    private static final String TAG_THREE_D_TYPE = "threeDType";

    private static final String TAG_EXTENSION = "extension";

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();

        try {
            jsonObject.put(TAG_DURATION, duration);
            jsonObject.put(TAG_FILE_SIZE, fileSize);
            jsonObject.put(TAG_VIEW_TYPE, viewType);
            jsonObject.put(TAG_THREE_D_TYPE, threeDType);
            jsonObject.put(TAG_PLAY_MODE, playMode);
            jsonObject.put("contentType", contentType);
            // A null extension is written as "", so the key is always present. On reading back,
            // optString gives "", which getExtension maps to "mp4".
            jsonObject.put(TAG_EXTENSION, StringUtils.nullToEmpty(extension));
            // This overwrites the "contentType" key written two lines above, so the JSON always
            // carries 6 whatever the field holds.
            jsonObject.put("contentType", 6);
        } catch (JSONException e) {
            Logger2.logException(e);
        }

        return jsonObject;
    }

    @Override
    public boolean parseJSONString(String jsonString) {
        // The base class parses first, and the video fields are read only when that succeeds. The
        // same string is then parsed a second time for these keys.
        boolean parsed = super.parseJSONString(jsonString);
        if (parsed) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                // Missing keys fall back as follows: duration and fileSize to 0, view and 3D types
                // to the -1 unknown constants, and extension to "".
                duration = jsonObject.optInt(TAG_DURATION);
                viewType = jsonObject.optInt(TAG_VIEW_TYPE, VIEW_TYPE_UNKNOW);
                threeDType = jsonObject.optInt(TAG_THREE_D_TYPE, THREE_D_TYPE_UNKNOW);
                fileSize = jsonObject.optLong(TAG_FILE_SIZE);
                // optInt defaults to 0 here. So JSON without "playMode" leaves neither mode set,
                // unlike the constructors' PLAY_MODE_ONLINE default.
                playMode = jsonObject.optInt(TAG_PLAY_MODE);
                extension = jsonObject.optString(TAG_EXTENSION);

            } catch (JSONException e) {
                parsed = false;

                Logger2.logException(e);
            }
        }

        return parsed;
    }

    // ////////////////////////////////////////////////////////////////////////
    // Parcelable

    public VideoResItem(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them after the base class
        // fields. Changing one order requires changing the other. This constructor posts no
        // EventBus event.
        super(in);

        duration = in.readInt();
        viewType = in.readInt();
        threeDType = in.readInt();
        fileSize = in.readLong();
        playMode = in.readInt();
        extension = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(duration);
        dest.writeInt(viewType);
        dest.writeInt(threeDType);
        dest.writeLong(fileSize);
        dest.writeInt(playMode);
        dest.writeString(extension);
    }

    /**
     * Android looks up this static CREATOR field to rebuild VideoResItem objects from a Parcel.
     */
    public static final Parcelable.Creator<VideoResItem> CREATOR = new VideoResItemCreator();
}
