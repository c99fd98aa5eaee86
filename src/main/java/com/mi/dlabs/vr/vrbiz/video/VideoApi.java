/*
 * Builds the video channel's remote queries and hands each one to VRRequestDispatcher as a GET
 * request. Each request carries its own callback object, which parses the reply and notifies the
 * caller's listener later. Every request method picks its endpoint the same way: it starts with
 * the v2 path and server and switches to the v3 path and server when VRAccountManager reports a
 * logged-in user. Incremental queries send a lastUpdateTime kept in app settings, and the
 * callbacks write a new time back after a good reply, so a stored zero asks for everything again.
 * The one shared instance is passed into every callback along with a timer id and the listener.
 */
package com.mi.dlabs.vr.vrbiz.video;

import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.api.VRRequestDispatcher;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequest;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequestBuilder;
import com.mi.dlabs.vr.vrbiz.api.request.ServerVersion;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The class is final and its constructor is private, so getInstance is the only way to reach it.
 */
public final class VideoApi {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns this same
     * object on every call.
     */
    private static VideoApi instance = new VideoApi();

    public static VideoApi getInstance() {
        return instance;
    }

    private VideoApi() {}

    /**
     * Zeroing the stored time makes the next getVideo3DMainMenu call send lastUpdateTime=0 instead
     * of the last value VideoMainMenu3DCallback saved.
     */
    public final void resetMainMenu3DUpdateTime() {
        saveMainMenu3DUpdateTime(0L);
    }

    /**
     * Same settings key that getVideo3DMainMenu reads and VideoMainMenu3DCallback writes after a
     * row is stored.
     */
    private static void saveMainMenu3DUpdateTime(long updateTime) {
        TimedTask.setSettingLong(ScreenInfo.getAppContext(), "pref_3d_main_menu_last_update_time", updateTime);
    }

    /**
     * Stored by Categories2DCallback and read back by getVideo2DCategoriesList.
     */
    final void updateCategoriesLastUpdateTime(long updateTime) {
        // VideoMainList2DCallback also writes 0 under this key after it replaces the 2D columns,
        // so the categories query that follows sends lastUpdateTime=0.
        TimedTask.setSettingLong(ScreenInfo.getAppContext(), "pref_2d_categories_list_last_update_time", updateTime);
    }

    /**
     * Builds one 2D column from its JSON object the way VideoMainList2DCallback does; the items
     * string is parsed into the item list only when parse is true. A null object gives null.
     */
    final VideoMainList2DContent get2DChildFormJsonObj(JSONObject item, boolean parse) {
        if (item == null) {
            return null;
        }
        VideoMainList2DContent result = new VideoMainList2DContent();
        // The opt getters do not throw on a missing key: numbers fall back to 0 and booleans to
        // false, so a sparse object still yields a content with defaults instead of an exception.
        result.setContentId(item.optLong("id"));
        result.setContentName(item.optString("name"));
        result.setContentType(item.optInt("contentType"));
        result.setHasMore(item.optBoolean("hasMore"));
        result.setLastUpdateTime(item.optLong("lastUpdateTime"));
        result.setColumns(item.optInt("columns"));
        result.setRows(item.optInt("rows"));
        result.setItemsStr(item.optString("items"), parse);
        return result;
    }

    public final void getVideoSummary(HashSet<Long> ids, VideoSummaryListener callback) {
        // The ids go out as one id parameter built by CommonUtils.join with a comma separator. A
        // HashSet has no defined iteration order, so {12, 40} may be sent as "12,40" or "40,12".
        String joinedIds = CommonUtils.join(ids, ",");
        // There is nothing to ask for here, so no request is sent, and a non-null listener gets
        // null at once on the calling thread.
        if (TextUtils.isEmpty(joinedIds)) {
            if (callback != null) {
                callback.onGetVideoSummary(null);
                return;
            }
            return;
        }
        Logger2.log("getVideoSummary");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", joinedIds));
        String url = "/v2/videos/summary";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        // Logged-in users are routed to the v3 path and server. The same switch is repeated in
        // every request method below, so the v2 and v3 paths must be kept in step when an endpoint
        // changes.
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/summary";
            serverVersion = ServerVersion.SERVER_V3;
        }
        // The returned id is passed to the callback. The callbacks shown here close it with
        // Logger2.endTrace once the reply is handled.
        int timerId = Logger2.startTimer("getVideoSummary remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new VideoSummaryCallback(this, timerId, callback))
                .build();
        // The method returns nothing, and results reach the listener only through the callback
        // once the reply comes in.
        VRRequestDispatcher.getInstance().execute(request);
    }

    /**
     * 获取下载地址
     */
    public final void getVideoDownloadUrl(long contentId, DownloadUrlListener callback) {
        Logger2.log("getVideoDownloadUrl");
        List<NameValuePair> params = new ArrayList<>();
        // A single content id is sent as a decimal string; for example, 1024 becomes id=1024.
        params.add(new BasicNameValuePair("id", String.valueOf(contentId)));
        String url = "/v2/videos/downloadUrl";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/downloadUrl";
            serverVersion = ServerVersion.SERVER_V3;
        }
        //START TIMER
        int timerId = Logger2.startTimer("getVideoDownloadUrl remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new DownloadUrlCallback(this, timerId, callback))
                .build();
        VRRequestDispatcher.getInstance().execute(request);

    }

    /**
     * 获取流地址
     */
    public final void getVideoStreamUrl(long contentId, StreamUrlListener callback) {
        Logger2.log("getVideoStreamUrl url= ");
        String url = "/v2/videos/streamUrl";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/streamUrl";
            serverVersion = ServerVersion.SERVER_V3;
        }


        List<NameValuePair> params = new ArrayList<>();
        // Only the content id is sent; the stream and download queries take the same parameter.
        params.add(new BasicNameValuePair("id", String.valueOf(contentId)));
        int timerId = Logger2.startTimer("getVideoDownloadUrl remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new StreamUrlCallback(this, timerId, callback))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }

    /**
     * 获取更多列表
     */
    public final void getVideoMoreList(long contentId, int contentType, int itemCount, int sortType, String sortContent,
                                       VideoListListener listener) {
        Logger2.log("getVideoMoreList url");
        String url = "/v2/videos/list";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/list";
            serverVersion = ServerVersion.SERVER_V3;
        }
        //disableSign
        boolean disableSign = false;

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("contentId", String.valueOf(contentId)));
        params.add(new BasicNameValuePair("contentType", String.valueOf(contentType)));
        params.add(new BasicNameValuePair("itemCount", String.valueOf(itemCount)));
        // sortContent is left out when it is null or empty, while sortType is always sent. For
        // example, sortContent "" with sortType 2 sends contentId, contentType, itemCount and
        // sortType=2 only.
        if (!TextUtils.isEmpty(sortContent)) {
            params.add(new BasicNameValuePair("sortContent", sortContent));
        }
        params.add(new BasicNameValuePair("sortType", String.valueOf(sortType)));
        //START TIMER
        int timerId = Logger2.startTimer("getVideoMoreList remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(disableSign)
                .addParams(params)
                .setCallback(new VideoMoreListCallback(this, timerId, listener))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }

    public final void getVideo2DCategoriesList(boolean hasChanged, Categories2DListener listener) {
        Logger2.log("getVideo2DCategoriesList");
        String url = "/v2/videos/categories";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/categories";
            serverVersion = ServerVersion.SERVER_V3;
        }
        List<NameValuePair> params = new ArrayList<>();
        // protocolVersion 2 matches the value getVideo2DMainList sends on its own request.
        params.add(new BasicNameValuePair("protocolVersion", "2"));
        // The time defaults to 0 when nothing has been stored yet, and it is also 0 right after
        // VideoMainList2DCallback has replaced the 2D columns.
        long lastUpdateTime = TimedTask.getSettingLong(ScreenInfo.getAppContext(),
                "pref_2d_categories_list_last_update_time", 0L);
        params.add(new BasicNameValuePair("lastUpdateTime", String.valueOf(lastUpdateTime)));
        //START TIMER
        int timerId = Logger2.startTimer("getVideo2DCategoriesList remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new Categories2DCallback(this, timerId, false, listener))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }

    /**
     * 3D 获取更多列表
     */
    public final void getVideo3DMoreList(long contentId, int contentType, int itemCount, int sortType, String sortContent,
                                         More3DListListener listener) {
        Logger2.log("getVideo3DMoreList");
        String url = "/v2/videos/list";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/list";
            serverVersion = ServerVersion.SERVER_V3;
        }
        List<NameValuePair> params = new ArrayList<>();
        // channel=3d is the difference from getVideoMoreList, which calls the same list endpoint
        // with no channel parameter. In both methods sortContent is dropped when empty.
        params.add(new BasicNameValuePair("channel", "3d"));
        params.add(new BasicNameValuePair("contentId", String.valueOf(contentId)));
        params.add(new BasicNameValuePair("contentType", String.valueOf(contentType)));
        params.add(new BasicNameValuePair("itemCount", String.valueOf(itemCount)));
        if (!TextUtils.isEmpty(sortContent)) {
            params.add(new BasicNameValuePair("sortContent", sortContent));
        }
        // As in getVideoMoreList, itemCount and sortType are sent here as passed in.
        params.add(new BasicNameValuePair("sortType", String.valueOf(sortType)));
        //START TIMER
        int timerId = Logger2.startTimer("getVideo3DMoreList remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new More3DListCallback(this, timerId, contentId, contentType, listener))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }

    /**
     * 获取3D模块
     */
    public final void getVideo3DModule(long contentId, int contentType, Module3DListener listener) {
        Logger2.log("getVideo3DModule");
        String url = "/v2/videos/module";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/module";
            serverVersion = ServerVersion.SERVER_V3;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", String.valueOf(contentId)));
        params.add(new BasicNameValuePair("contentType", String.valueOf(contentType)));
        // The time is looked up from contentId and contentType and sent as it is; Module3DCallback
        // receives the same two values.
        params.add(new BasicNameValuePair("lastUpdateTime", String.valueOf(
                CommonUtils.getStoredLong(contentId, contentType))));
        //START TIMER
        int timerId = Logger2.startTimer("getVideo3DModule remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new Module3DCallback(this, timerId, contentId, contentType, listener))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }

    /**
     * 获取3D一级菜单
     */
    public final void getVideo3DMainMenu(Video3DMainMenuListener listener) {
        Logger2.log("getVideo3DMainMenu");
        String url = "/v2/videos/mainMenu";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/mainMenu";
            serverVersion = ServerVersion.SERVER_V3;
        }
        List<NameValuePair> params = new ArrayList<>();
        // The 3D menu shares the mainMenu endpoint with getVideo2DMainList and is told apart by
        // channel=3d and its own settings key.
        params.add(new BasicNameValuePair("channel", "3d"));
        // The stored time is 0 before the first stored reply and after resetMainMenu3DUpdateTime.
        long lastUpdateTime = TimedTask.getSettingLong(ScreenInfo.getAppContext(),
                "pref_3d_main_menu_last_update_time", 0L);
        params.add(new BasicNameValuePair("lastUpdateTime", String.valueOf(lastUpdateTime)));
        //START TIMER
        int timerId = Logger2.startTimer("getVideo3DMainMenu remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new VideoMainMenu3DCallback(this, timerId, listener))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }

    /**
     * 获取2D首页内容
     */
    public final void getVideo2DMainList(VideoLoadListener listener) {
        Logger2.log("getVideo2DMainList");
        String url = "/v2/videos/mainMenu";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/mainMenu";
            serverVersion = ServerVersion.SERVER_V3;
        }
        List<NameValuePair> params = new ArrayList<>();
        // channel=2d and protocolVersion=2 are the differences from getVideo3DMainMenu, along with
        // a separate settings key that VideoMainList2DCallback updates.
        params.add(new BasicNameValuePair("channel", "2d"));
        params.add(new BasicNameValuePair("protocolVersion", "2"));
        long lastUpdateTime = TimedTask.getSettingLong(ScreenInfo.getAppContext(),
                "pref_2d_operation_list_last_update_time", 0L);
        params.add(new BasicNameValuePair("lastUpdateTime", String.valueOf(lastUpdateTime)));
        //START TIMER
        int timerId = Logger2.startTimer("getVideo2DMainList remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new VideoMainList2DCallback(this, timerId, listener))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }

    /**
     * 获取视频详细信息
     */
    public final void getVideoDetailInfo(long contentId, VideoDetailListener listener) {
        Logger2.log("getVideoDetailInfo");
        String url = "/v2/videos/detail";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/detail";
            serverVersion = ServerVersion.SERVER_V3;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", String.valueOf(contentId)));
        //START TIMER
        int timerId = Logger2.startTimer("getVideoDetailInfo remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new VideoDetailInfoCallback(this, timerId, listener))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }

    /**
     * 获取2D频道所有视频分类列表
     */
    public final void getVideoAllCategoriesList(AllCategoriesListener listener) {
        Logger2.log("getVideoAllCategoriesList");
        String url = "/v2/videos/allCategories";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/allCategories";
            serverVersion = ServerVersion.SERVER_V3;
        }
        List<NameValuePair> params = new ArrayList<>();
        // Only the 2D channel is asked for. No time or page parameter is sent, so nothing in this
        // request makes it incremental.
        params.add(new BasicNameValuePair("channel", "2d"));
        //START TIMER
        int timerId = Logger2.startTimer("getVideoAllCategoriesList remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new AllCategoriesCallback(this, timerId, listener))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }

    /**
     * 获取视频专题视频列表
     */
    public final void getVideoTopicList(long contentId, SpecialTopicListener listener) {
        Logger2.log("getVideoTopicList");
        String url = "/v2/videos/topic";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/topic";
            serverVersion = ServerVersion.SERVER_V3;
        }
        List<NameValuePair> params = new ArrayList<>();
        // The topic is named by its content id alone.
        params.add(new BasicNameValuePair("id", String.valueOf(contentId)));
        //START TIMER
        int timerId = Logger2.startTimer("getVideoTopicList remote cost");
        ApiRequest request = new ApiRequestBuilder<VRBaseResponse>()
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new SpecialTopicCallback(this, timerId, listener))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }

    /**
     * 获取2D频道所有视频分区列表
     */
    public final void getVideoAllZones(int page, ZoneListCallback callback) {
        String url = "/v2/videos/allSources";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/videos/allSources";
            serverVersion = ServerVersion.SERVER_V3;
        }
        int timerId = Logger2.startTimer("getVideoAllZones remote cost");
        List<NameValuePair> params = new ArrayList<>();
        // The zone list is paged: page is sent as passed, so page 3 becomes page=3, and
        // AllZonesCallback reports to the ZoneListCallback given here.
        params.add(new BasicNameValuePair("channel", "2d"));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        ApiRequest request = (new ApiRequestBuilder<VRBaseResponse>())
                .setPath("GET")
                .setUrl(url)
                .setServer(serverVersion)
                .setResponseClass(VRBaseResponse.class)
                .disableSign(false)
                .addParams(params)
                .setCallback(new AllZonesCallback(this, timerId, callback))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }
}
