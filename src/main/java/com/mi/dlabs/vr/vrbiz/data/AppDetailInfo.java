/*
 * Data holder for one app's full detail, filled in a single pass by the JSONObject constructor and
 * then read through getters. Scalar fields are read first with fallbacks. The URL, category and
 * review arrays come after them, so a failure while reading an array keeps the scalars already
 * set. Each review element becomes a nested AppComment, which parses its own JSON string. Only
 * installed, id, iconUrl, thumbnailUrl and commented have setters, so the rest is fixed once the
 * object is built.
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.text.TextUtils;

import com.mi.dlabs.component.log.Logger2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailInfo extends ResStatusInfo implements Serializable {
    protected long id;
    protected String name;
    protected long fileSize;
    protected boolean installed;// 是否已安装
    /**
     * When the "isFree" key is absent, the JSON constructor sets this to true, not false.
     */
    protected boolean isFree;//是否免费
    protected double price;// 价格，0为免费
    protected double rating;// 评分
    protected boolean requireController;// 是否需要控制杆
    protected boolean supportMotionTracking;// 是否支持运动跟踪
    /**
     * These lists and categories stay null when the JSON has no such array. When the array is
     * present they hold only its non-empty strings, so they can be empty but not null.
     */
    protected ArrayList<String> panoramaUrlList;
    protected ArrayList<String> screenshotUrlList;
    protected String description;// 详情
    protected String changelog;// 更新说明
    protected ArrayList<String> categories;
    protected String author;// 作者&开发者
    protected long lastUpdateTime;// 最后更新时间
    protected String version;// 版本号 如1.0.0.0
    protected int versionCode;// 版本号
    protected String packageName;// 包名
    protected String iconUrl;
    protected long reviewCount;// 评论数量
    protected String thumbnailUrl;// 缩略图地址
    protected boolean commented;// 是否已评论
    /**
     * Holds one AppComment per "reviews" element, including empty elements, which yield a comment
     * with all fields at their defaults.
     */
    protected ArrayList<AppComment> commentList;

    /**
     * Leaves every field at its Java default: lists null, isFree false, strings null.
     */
    public AppDetailInfo() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * Needs all three conditions. For example, installed=false, isFree=false, price=0 gives false,
     * and installed=false, isFree=false, price=6.0 gives true.
     */
    public boolean getNeedPay(){
        return !installed && !isFree && price > 0;
    }

    public double getPrice() {
        return price;
    }

    public double getRating() {
        return rating;
    }

    public boolean isRequireController() {
        return requireController;
    }

    public boolean isSupportMotionTracking() {
        return supportMotionTracking;
    }

    /**
     * Returns the internal list itself, or null when the source JSON had no "panoramaUrls" array.
     */
    public ArrayList<String> getPanoramaUrlList() {
        return panoramaUrlList;
    }

    public ArrayList<String> getScreenshotUrlList() {
        return screenshotUrlList;
    }

    public String getDescription() {
        return description;
    }

    public String getChangelog() {
        return changelog;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public String getAuthor() {
        return author;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String mIconUrl) {
        this.iconUrl = mIconUrl;
    }

    public long getReviewCount() {
        return reviewCount;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean getCommented() {
        return commented;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public ArrayList<AppComment> getCommentList() {
        return commentList;
    }

    /**
     * A null json leaves every field at its Java default. Otherwise each key is read with a
     * fallback, so a missing key never throws. Only the array reads can throw, inside the try.
     */
    public AppDetailInfo(JSONObject json) {
        if (json != null) {
            try {
                id = json.optLong("id");
                name = json.optString("name", "");
                fileSize = json.optLong("fileSize");
                isFree = json.optBoolean("isFree", true);
                price = json.optDouble("price", 0);
                installed = json.optBoolean("installed", false);
                rating = json.optDouble("rating", 0);
                requireController = json.optBoolean("requireController", false);
                supportMotionTracking = json.optBoolean("supportMotionTracking", false);
                description = json.optString("description", "");
                changelog = json.optString("changelog", "");
                author = json.optString("author", "");
                version = json.optString("version", "");
                versionCode = json.optInt("versionCode");
                iconUrl = json.optString("icon", "");
                lastUpdateTime = json.optLong("lastUpdateTime", 0);
                reviewCount = json.optLong("reviewCount", 0);
                packageName = json.optString("packageName", "");
                // No explicit fallback here, but org.json's optString(name) returns "" for a
                // missing key, the same as the other string fields.
                thumbnailUrl = json.optString("thumbnailUrl");
                commented = json.optBoolean("commented", false);

                // Arrays are read after all scalar fields, so an exception in any loop below
                // leaves the scalars populated and only later lists unset or partially filled.
                JSONArray m_panoramaUrls = json.optJSONArray("panoramaUrls");
                if (m_panoramaUrls != null) {
                    panoramaUrlList = new ArrayList<>();
                    for (int i = 0; i < m_panoramaUrls.length(); ++i) {
                        // Empty entries are dropped. For example, ["a","","b"] yields a
                        // two-element list [a, b].
                        if (!TextUtils.isEmpty(m_panoramaUrls.getString(i))) {
                            panoramaUrlList.add(m_panoramaUrls.getString(i));
                        }
                    }
                }
                JSONArray m_screenshotUrls = json.optJSONArray("screenshotUrls");
                if (m_screenshotUrls != null) {
                    screenshotUrlList = new ArrayList<>();
                    for (int i = 0; i < m_screenshotUrls.length(); ++i) {
                        if (!TextUtils.isEmpty(m_screenshotUrls.getString(i))) {
                            screenshotUrlList.add(m_screenshotUrls.getString(i));
                        }
                    }
                }
                JSONArray catJsonArray = json.optJSONArray("categories");
                if (catJsonArray != null) {
                    categories = new ArrayList<>();
                    for (int i = 0; i < catJsonArray.length(); ++i) {
                        if (!TextUtils.isEmpty(catJsonArray.getString(i))) {
                            categories.add(catJsonArray.getString(i));
                        }
                    }
                }
                JSONArray jsonReviews = json.optJSONArray("reviews");
                if (jsonReviews != null) {
                    commentList = new ArrayList<>();
                    for (int i = 0; i < jsonReviews.length(); ++i) {
                        // Each element is read as a string and passed to AppComment. An empty
                        // string still adds a comment, because AppComment just skips parsing.
                        commentList.add(new AppComment(jsonReviews.getString(i)));
                    }
                }
            } catch (Exception e) {
                // Catches any exception and only logs it. The object is still built, and fields
                // not yet reached keep their defaults.
                Logger2.logException(e);
            }
        }
    }

    /**
     * 应用评论
     */
    public static class AppComment implements Serializable {

        protected long id;
        protected String nickName; // 昵称
        protected String avatar;// 头像地址
        protected String content;// 内容
        protected String appVersion;
        protected double rating;
        protected long publishTime; // 发表时间

        public AppComment() {
        }

        public long getPublishTime() {
            return publishTime;
        }

        public long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public double getRating() {
            return rating;
        }

        /**
         * An empty or null string leaves all fields at their defaults. new JSONObject throws
         * before any field is assigned, so a malformed string also leaves every default in place.
         */
        public AppComment(String jsonString) {
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    id = json.optLong("id", 0);
                    // The JSON key is lowercase "nickname", while the field is nickName.
                    nickName = json.optString("nickname", "");
                    avatar = json.optString("avatar", "");
                    appVersion = json.optString("appVersion", "");
                    rating = json.optDouble("rating", 0);
                    content = json.optString("content", "");
                    publishTime = json.optLong("publishTime", 0);
                } catch (JSONException e) {
                    // Malformed JSON is logged, not rethrown, so the caller always gets an object.
                    Logger2.logException(e);
                }
            }
        }
    }
}
