/*
 * A content item for a zone that adds a logo and a video name to ContentItem, with contentType
 * forced to 3 by both constructors. JSON parsing runs the base class parse first and reads the two
 * extra keys only if that succeeds. The Parcel constructor and writeToParcel handle the two
 * strings after the base fields, in the same order.
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mi.dlabs.component.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ZoneResItem extends ContentItem {
    protected String logo;

    protected String videoName;

    public ZoneResItem() {
        this.contentType = 3;
    }

    public ZoneResItem(String jsonString) {
        this.parseJSONString(jsonString);

        // This is assigned after parsing, so any contentType the parse stored is replaced by 3.
        this.contentType = 3;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    // ////////////////////////////////////////////////////////////////////////
    // Override

    private static final String TAG_LOGO = "logo";

    private static final String TAG_VIDEO_NAME = "videoName";

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();

        try {
            // With Android's JSONObject, putting a null value removes the key, so a null logo or
            // video name is left out of the output.
            jsonObject.put(TAG_LOGO, logo);
            jsonObject.put(TAG_VIDEO_NAME, videoName);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return jsonObject;
    }

    @Override
    public boolean parseJSONString(String jsonString) {
        boolean parsed = super.parseJSONString(jsonString);
        if (parsed) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                // optString returns "" for missing keys, so after a successful parse these fields
                // are empty strings rather than null.
                logo = jsonObject.optString(TAG_LOGO);
                videoName = jsonObject.optString(TAG_VIDEO_NAME);
            } catch (JSONException e) {
                parsed = false;

                Logger2.logException(e);
            }
        }

        return parsed;
    }

    // ////////////////////////////////////////////////////////////////////////
    // Parcelable

    public ZoneResItem(Parcel in) {
        // Must read logo and then videoName, matching the write order in writeToParcel.
        super(in);

        logo = in.readString();
        videoName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(logo);
        dest.writeString(videoName);
    }

    public static final Parcelable.Creator<ZoneResItem> CREATOR = new ZoneResItemCreator();
}
