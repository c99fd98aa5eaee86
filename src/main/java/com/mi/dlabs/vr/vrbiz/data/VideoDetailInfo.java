/*
 * The constructor reads every field from the JSON object in one try block. The getters return the
 * values as read or derive from them an extension default, milliseconds, and the 3D, panorama and
 * play-mode flags. Source and Recommendation are built from nested objects of the same reply. A
 * null object leaves every field at its Java default, so strings are null rather than empty, and
 * viewType and threeDType stay unknown.
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.text.TextUtils;

import com.mi.dlabs.component.log.Logger2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Details of one video as read from the server's detail JSON object. The video fields use the same
 * keys as VideoResItem; missing keys keep the defaults, and list fields stay null when their key is
 * absent.
 */
public class VideoDetailInfo extends ResStatusInfo implements Serializable {
    protected long id;
    protected String name;
    protected String thumbnailUrl;
    protected String extension;// 视频文件扩展名，为空时按 mp4 处理
    protected long fileSize;
    protected int duration;// 视频时长（秒）
    /**
     * The same unknown constant is also the optInt fallback, so a missing key and a null object
     * end with the same value.
     */
    protected int viewType = VideoResItem.VIEW_TYPE_UNKNOW;
    protected int threeDType = VideoResItem.THREE_D_TYPE_UNKNOW;
    protected int playMode;
    protected long watchCount;// 播放次数
    protected String description;
    protected ArrayList<String> screenshotUrlList;
    protected Source source;// 视频来源
    protected ArrayList<Recommendation> recommendationList;
    protected ArrayList<AppDetailInfo.AppComment> commentList;
    protected long commentCount;

    public VideoDetailInfo(JSONObject json) {
        if (json != null) {
            // One catch covers all parsing, and a failure keeps whatever was set before it: a
            // non-object entry in recommendations leaves recommendationList with the earlier
            // entries and commentList still null.
            try {
                id = json.optLong("id");
                name = json.optString("name", "");
                thumbnailUrl = json.optString("thumbnailUrl", "");
                // There is no fallback here, so a missing key gives an empty string, which
                // getExtension reads as mp4.
                extension = json.optString("extension");
                fileSize = json.optLong("fileSize");
                duration = json.optInt("duration");
                viewType = json.optInt("viewType", VideoResItem.VIEW_TYPE_UNKNOW);
                threeDType = json.optInt("threeDType", VideoResItem.THREE_D_TYPE_UNKNOW);
                playMode = json.optInt("playMode");
                watchCount = json.optLong("watchCount");
                description = json.optString("description", "");
                // commentCount is read from its own key and is not taken from the comments array,
                // so the two need not agree.
                commentCount = json.optLong("commentCount");
                JSONObject sourceJson = json.optJSONObject("source");
                if (sourceJson != null) {
                    source = new Source(sourceJson);
                }
                JSONArray screenshotUrls = json.optJSONArray("screenshotUrls");
                if (screenshotUrls != null) {
                    screenshotUrlList = new ArrayList<>();
                    for (int i = 0; i < screenshotUrls.length(); ++i) {
                        // Empty entries are skipped, so the list can be shorter than the array:
                        // for ["a", "", "b"] it holds two URLs.
                        if (!TextUtils.isEmpty(screenshotUrls.getString(i))) {
                            screenshotUrlList.add(screenshotUrls.getString(i));
                        }
                    }
                }
                JSONArray recommendations = json.optJSONArray("recommendations");
                if (recommendations != null) {
                    recommendationList = new ArrayList<>();
                    for (int i = 0; i < recommendations.length(); ++i) {
                        // Each entry must be an object, and nothing is filtered, so an empty
                        // object still adds a Recommendation with id 0 and empty strings.
                        recommendationList.add(new Recommendation(recommendations.getJSONObject(i)));
                    }
                }
                JSONArray comments = json.optJSONArray("comments");
                if (comments != null) {
                    commentList = new ArrayList<>();
                    for (int i = 0; i < comments.length(); ++i) {
                        // Unlike recommendations, comments are handed to AppComment as strings,
                        // not as JSONObjects.
                        commentList.add(new AppDetailInfo.AppComment(comments.getString(i)));
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getExtension() {
        // Null or empty reads as "mp4", as in VideoResItem.
        return !TextUtils.isEmpty(extension) ? extension : "mp4";
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationInMillisecond() {
        // This is plain int arithmetic: 90 seconds gives 90000, and it stays exact only up to
        // 2147483 seconds.
        return duration * 1000;
    }

    public int getViewType() {
        return viewType;
    }

    public int getThreeDType() {
        return threeDType;
    }

    public boolean is3D() {
        // Only the two stereo layouts count as 3D, so the unknown default gives false.
        return threeDType == VideoResItem.THREE_D_TYPE_LEFT_RIGHT || threeDType == VideoResItem.THREE_D_TYPE_TOP_BOTTOM;
    }

    public boolean isPanorama() {
        // Both the 180 and the 360 view count as panorama; anything else, including unknown, gives
        // false.
        return viewType == VideoResItem.VIEW_TYPE_180 || viewType == VideoResItem.VIEW_TYPE_360;
    }

    public boolean isOnLinePlayMode() {
        // playMode is a bit set: with both flags set, both play-mode methods return true, and the
        // 0 from a missing key makes both false.
        return (playMode & VideoResItem.PLAY_MODE_ONLINE) > 0;
    }

    public boolean isDownloadPlayMode() {
        return (playMode & VideoResItem.PLAY_MODE_DOWNLOAD) > 0;
    }

    public long getWatchCount() {
        return watchCount;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getScreenshotUrlList() {
        return screenshotUrlList;
    }

    public Source getSource() {
        return source;
    }

    public ArrayList<Recommendation> getRecommendationList() {
        return recommendationList;
    }

    public ArrayList<AppDetailInfo.AppComment> getCommentList() {
        return commentList;
    }

    public long getCommentCount() {
        return commentCount;
    }

    /**
     * 视频来源（分区）
     */
    public static class Source implements Serializable {
        protected String name;
        protected String thumbnailUrl;

        public Source(JSONObject json) {
            // Only ever built from a non-null object, because the outer constructor checks for one
            // first.
            name = json.optString("name", "");
            thumbnailUrl = json.optString("thumbnailUrl", "");
        }

        public String getName() {
            return name;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }

    /**
     * 推荐视频
     */
    public static class Recommendation implements Serializable {
        protected long id;
        protected String name;
        protected String thumbnailUrl;
        protected int duration;// 秒
        protected long fileSize;

        public Recommendation(JSONObject json) {
            id = json.optLong("id");
            name = json.optString("name", "");
            thumbnailUrl = json.optString("thumbnailUrl", "");
            duration = json.optInt("duration");
            fileSize = json.optLong("fileSize");
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public int getDuration() {
            return duration;
        }

        public int getDurationInMillisecond() {
            // Same conversion as the outer getDurationInMillisecond: 5 seconds gives 5000.
            return duration * 1000;
        }

        public long getFileSize() {
            return fileSize;
        }
    }
}
