/*
 * Builds and dispatches the app-store HTTP requests of the VR client, and parses some of their
 * JSON payloads. Each public request method assembles name/value parameters, picks an endpoint and
 * server version, and starts a Logger2 timing whose id goes to a callback object; it then hands
 * the built ApiRequest to the VRRequestDispatcher singleton. Results reach callers only through
 * those callback objects, never as return values. Most endpoints move from a /v2 path on SERVER_V2
 * to the matching /v3 path on SERVER_V3 when VRAccountManager reports a login, while the payment
 * and comment calls always use SERVER_V3 and the hulk preinstall list always uses SERVER_V2. The
 * static helpers turn response JSON into AppMainList2DContent, AppSummaryInfo or AppInstalledItem
 * objects, and two of them store the lastUpdateTime preferences that the menu requests read back
 * on their next call.
 */
package com.mi.dlabs.vr.vrbiz.app;

import android.text.TextUtils;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.device.DeviceInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.api.VRRequestDispatcher;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppCommentList;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppDownloadUrlList;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppPurchaseOrder;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppQueryPaymentResult;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppRecommendList;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequest;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequestBuilder;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.api.request.ServerVersion;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;
import com.mi.dlabs.vr.vrbiz.app.data.AppSummaryInfo;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton with a private constructor and no instance fields, so every caller shares one
 * stateless object that is passed to each callback as the owning manager.
 */
public final class AppDataManager {
	private AppDataManager() {
	}

	/**
	 * Created during class initialization, so getInstance never returns null and needs no locking.
	 */
	private static AppDataManager instance = new AppDataManager();

	public static AppDataManager getInstance() {
		return instance;
	}

    /**
     * Maps one operation-menu JSON object onto a new AppMainList2DContent, or returns null for a
     * null object. The opt reads never throw: a missing key leaves 0, false or an empty string, so
     * {"id":5} yields contentId 5, columns 0, rows 0 and an empty items string.
     */
    static AppMainList2DContent parseOperationContent(JSONObject object, boolean isCache) {
        AppMainList2DContent content;
        if (object != null) {
            content = new AppMainList2DContent();
            content.setContentId(object.optLong("id"));
            content.setContentName(object.optString("name"));
            content.setContentType(object.optInt("contentType"));
            content.setHasMore(object.optBoolean("hasMore"));
            content.setLastUpdateTime(object.optLong("lastUpdateTime"));
            content.setColumns(object.optInt("columns"));
            content.setRows(object.optInt("rows"));
            content.setItemsStr(object.optString("items"), true);
        } else {
            content = null;
        }
        return content;
    }

    /**
     * Writes the same preference key that getApp2DOperationList reads back as its lastUpdateTime
     * parameter. The two key strings must stay identical, or every later request falls back to
     * sending 0.
     */
    static void saveOperationListLastUpdateTime(AppDataManager manager, long lastUpdateTime) {
        TimedTask.setSettingLong(ScreenInfo.getAppContext(), "pref_app_2d_operation_list_last_update_time", lastUpdateTime);
    }

    /**
     * Category variant of the parser: only name and items are read, so every other field of the
     * result keeps the defaults of AppMainList2DContent. A null object gives null.
     */
    static AppMainList2DContent parseCategoryContent(JSONObject object, boolean isCache) {
        AppMainList2DContent content;
        if (object != null) {
            content = new AppMainList2DContent();
            content.setContentName(object.optString("name"));
            content.setItemsStr(object.optString("items"), true);
        } else {
            content = null;
        }
        return content;
    }

    /**
     * Counterpart of saveOperationListLastUpdateTime for the categories menu. Its key must match
     * the one getAppCategoriesList reads.
     */
    static void saveCategoriesListLastUpdateTime(AppDataManager manager, long lastUpdateTime) {
        TimedTask.setSettingLong(ScreenInfo.getAppContext(), "pref_app_2d_categories_list_last_update_time", lastUpdateTime);
    }

	/**
	 * Requests the 2D main-menu operation list. The outcome reaches the caller only through
	 * App2DOperationListCallback, which receives this manager, the timing id and the caller's
	 * callback.
	 */
	public void getApp2DOperationList(VoidCallback callback) {
        String url = "/v2/apps/mainMenu";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        // Login decides the route: a logged-in user gets the v3 path on SERVER_V3, otherwise the
        // v2 defaults above stay. The same switch is repeated in most of the catalog methods
        // below.
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/apps/mainMenu";
            serverVersion = ServerVersion.SERVER_V3;
        }
        // The timing id returned here is handed to the callback object together with the caller's
        // callback.
        int checkId = Logger2.startTiming("getApp2DOperationList remote cost");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
	    // Channel depends on StorageUtils.isHulkApp: true sends "v1c-2d" and false sends "v1-2d".
	    String channel = StorageUtils.isHulkApp() ? "v1c-2d" : "v1-2d";
	    params.add(new BasicNameValuePair("channel", channel));
	    final int protocol_version = 2;
	    params.add(new BasicNameValuePair("protocolVersion", String.valueOf(protocol_version)));
	    final String PREF_APP_2D_OPERATION_LIST_LAST_UPDATE_TIME = "pref_app_2d_operation_list_last_update_time";
        // Reads the time stored by saveOperationListLastUpdateTime. When no value is stored yet,
        // the default 0 is sent, giving lastUpdateTime=0.
        long lastUpdateTime = TimedTask.getSettingLong(ScreenInfo.getAppContext(), PREF_APP_2D_OPERATION_LIST_LAST_UPDATE_TIME, 0);
        params.add(new BasicNameValuePair("lastUpdateTime", String.valueOf(lastUpdateTime)));
        // setPath receives the HTTP method name, not a URL path; the URL goes through setUrl. The
        // response class is the generic VRBaseResponse.
        ApiRequest request = new ApiRequestBuilder<>()
        .setPath("GET")
        .setUrl(url)
        .setServer(serverVersion)
        .disableSign(false)
        .setResponseClass(VRBaseResponse.class)
        .addParams(params)
        .setCallback(new App2DOperationListCallback(this, checkId, callback))
        .build();
        VRRequestDispatcher.getInstance().execute(request);
    }
	
	/**
	 * Same flow as the operation list, but for the categories menu. isRedDot is not sent to the
	 * server; it is only passed on to AppCategoriesCallback.
	 */
	public void getAppCategoriesList(boolean isRedDot, AppMainListCallback callback) {
        String url = "/v2/apps/categories";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/apps/categories";
            serverVersion = ServerVersion.SERVER_V3;
        }
        int checkId = Logger2.startTiming("getApp2DCategoriesList remote cost");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
	    String channel = StorageUtils.isHulkApp() ? "v1c-2d" : "v1-2d";
	    params.add(new BasicNameValuePair("channel", channel));
	    final int protocol_version = 2;
	    params.add(new BasicNameValuePair("protocolVersion", String.valueOf(protocol_version)));
	    final String PREF_APP_2D_CATEGORIES_LIST_LAST_UPDATE_TIME = "pref_app_2d_categories_list_last_update_time";
        // Paired with saveCategoriesListLastUpdateTime through the same key string. 0 is sent when
        // nothing is stored.
        long lastUpdateTime = TimedTask.getSettingLong(ScreenInfo.getAppContext(), PREF_APP_2D_CATEGORIES_LIST_LAST_UPDATE_TIME, 0);
        params.add(new BasicNameValuePair("lastUpdateTime", String.valueOf(lastUpdateTime)));
        
        ApiRequest request = new ApiRequestBuilder<>()
        .setPath("GET")
        .setUrl(url)
        .setServer(serverVersion)
        .setResponseClass(VRBaseResponse.class)
        .addParams(params)
        .disableSign(false)
        .setCallback(new AppCategoriesCallback(this, checkId, callback, isRedDot))
        .build();
        VRRequestDispatcher.getInstance().execute(request);
    }
	
	/**
	 * Fetches more items of one content block. Unlike the menu requests, no protocolVersion
	 * parameter is added and no stored time is read.
	 */
	public void getAppMoreList(long contentId, int contentType, int itemCount, int sortType, String sortContent, final boolean isOnLine, AppResItemCallback callback) {
	    String url = "/v2/apps/list";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/apps/list";
            serverVersion = ServerVersion.SERVER_V3;
        }
        int checkId = Logger2.startTiming("getAppMoreList remote cost");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // isOnLine alone picks lastUpdateTime: true sends "-1" and false sends "0". The flag is
        // also given to AppMoreListCallback.
        if(isOnLine){
        	params.add(new BasicNameValuePair("lastUpdateTime", "-1"));
        }else{
        	params.add(new BasicNameValuePair("lastUpdateTime", "0"));
        }
        String channel = StorageUtils.isHulkApp() ? "v1c-2d" : "v1-2d";
        params.add(new BasicNameValuePair("channel", channel));
        params.add(new BasicNameValuePair("contentId", String.valueOf(contentId)));
        params.add(new BasicNameValuePair("contentType", String.valueOf(contentType)));
        params.add(new BasicNameValuePair("itemCount", String.valueOf(itemCount)));
        // sortContent is optional: null or "" leaves the parameter out entirely. sortType is
        // always sent, so sortType 0 still goes out as "0".
        if(!TextUtils.isEmpty(sortContent))
            params.add(new BasicNameValuePair("sortContent", sortContent));
        params.add(new BasicNameValuePair("sortType", String.valueOf(sortType)));
        
        ApiRequest request = new ApiRequestBuilder<>()
        .setPath("GET")
        .setUrl(url)
        .setServer(serverVersion)
        .setResponseClass(VRBaseResponse.class)
        .addParams(params)
        .disableSign(false)
        .setCallback(new AppMoreListCallback(this, checkId, callback, isOnLine))
        .build();
        VRRequestDispatcher.getInstance().execute(request);
	}
	
	/**
	 * Loads the detail record of one app by its numeric id. The same id is also given to
	 * AppDetailInfoResponseCallback.
	 */
	public void getAppDetailInfo(long id, AppDetailInfoCallback callback) {
	    String url = "/v2/apps/detail";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/apps/detail";
            serverVersion = ServerVersion.SERVER_V3;
        }
        int checkId = Logger2.startTiming("getAppDetailInfo remote cost");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        
        ApiRequest request = new ApiRequestBuilder<>()
        .setPath("GET")
        .setUrl(url)
        .setServer(serverVersion)
        .setResponseClass(VRBaseResponse.class)
        .addParams(params)
        .disableSign(false)
        .setCallback(new AppDetailInfoResponseCallback(this, checkId, callback, id))
        .build();
        VRRequestDispatcher.getInstance().execute(request);
	}
	
	/**
     * 申请购买
     * @param devAppId 发布的平台上appId
     * @param appKey 发布的平台上appKey
     * @param openId 登录平台生成的 OpenId
     * @param sdkVersion sdk版本
     * @param appId 要购买的appId
     * @param packageName 要购买的应用包名
     * @param feeValue 要购买的应用价格
     * @param callback 请求返回时的回调接口
     */
    public void createAppPurchaseOrder(String devAppId, String appKey,
            String openId, String sdkVersion, long appId, String packageName,
            int feeValue, ResponseCallback<VRAppPurchaseOrder> callback) {
        int checkId = Logger2.startTiming("createAppPurchaseOrder remote cost");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("devAppId", StringUtils.safeString(devAppId)));
        params.add(new BasicNameValuePair("appKey", StringUtils.safeString(appKey)));
        params.add(new BasicNameValuePair("openId", StringUtils.safeString(openId)));
        // Each device identifier is passed through CommonUtils.md5 before it is sent.
        // safeString then guards the request against a null result.
        String imei = CommonUtils.md5(DeviceInfo.getDeviceId2(ScreenInfo.getAppContext()));
        String imsi = CommonUtils.md5(DeviceInfo.getSubscriberId2(ScreenInfo.getAppContext()));
        String mac = CommonUtils.md5(DeviceInfo.getMacAddress3(ScreenInfo.getAppContext()));
        params.add(new BasicNameValuePair("imei", StringUtils.safeString(imei)));
        params.add(new BasicNameValuePair("imsi", StringUtils.safeString(imsi)));
        params.add(new BasicNameValuePair("mac", StringUtils.safeString(mac)));
        params.add(new BasicNameValuePair("sdkVersion", StringUtils.safeString(sdkVersion)));
        // Numeric arguments are converted with String.valueOf, so appId 42 and feeValue 600 go out
        // as "42" and "600".
        params.add(new BasicNameValuePair("appId", String.valueOf(appId)));
        params.add(new BasicNameValuePair("packageName", StringUtils.safeString(packageName)));
        params.add(new BasicNameValuePair("feeValue", String.valueOf(feeValue)));

        // Unlike the catalog requests, the order is always POSTed to SERVER_V3 whether or not a
        // user is logged in. VRAppPurchaseOrder is set as the response class, matching the
        // callback's type.
        ApiRequest request = new ApiRequestBuilder<VRAppPurchaseOrder>()
                .setPath("POST")
                .setUrl("/v3/unifiedorder/createDownloadOrder")
                .setServer(ServerVersion.SERVER_V3)
                .setResponseClass(VRAppPurchaseOrder.class)
                .addParams(params)
                .setCallback(
                        new CreatePurchaseOrderCallback(this, checkId, callback))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }
    
    /**
     * 查询支付结果
     * @param devAppId 发布的平台上appId
     * @param appKey 发布的平台上appKey
     * @param openId 登录平台生成的 OpenId
     * @param cpOrderId 要查询的游戏订单号
     * @param callback 请求返回时的回调接口
     */
    public void queryAppPurchaseResult(String devAppId, String appKey,
            String openId, String cpOrderId,
            ResponseCallback<VRAppQueryPaymentResult> callback) {
        // Result lookup for a download order, keyed by cpOrderId. Unlike order creation it is a
        // GET, but it also always targets SERVER_V3.
        int checkId = Logger2.startTiming("queryAppPurchaseResult remote cost");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("devAppId", StringUtils.safeString(devAppId)));
        params.add(new BasicNameValuePair("appKey", StringUtils.safeString(appKey)));
        params.add(new BasicNameValuePair("openId", StringUtils.safeString(openId)));
        params.add(new BasicNameValuePair("cpOrderId", StringUtils.safeString(cpOrderId)));


        // No disableSign call is made for the payment requests, so signing stays at whatever
        // ApiRequestBuilder applies by default.
        ApiRequest request = new ApiRequestBuilder<VRAppQueryPaymentResult>()
                .setPath("GET")
                .setUrl("/v3/unifiedorder/queryDownloadOrderResult")
                .setServer(ServerVersion.SERVER_V3)
                .setResponseClass(VRAppQueryPaymentResult.class)
                .addParams(params)
                .setCallback(
                        new QueryPurchaseResultCallback(this, checkId, callback))
                .build();
        VRRequestDispatcher.getInstance().execute(request);
    }
	
	/**
	 * Single-app download URL lookup by id. getDownloadUrlList covers several ids in one request.
	 */
	public void getAppDownloadUrl(long id, AppDownloadUrlCallback callback) {
	    String url = "/v2/apps/downloadUrl";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/apps/downloadUrl";
            serverVersion = ServerVersion.SERVER_V3;
        }
        int checkId = Logger2.startTiming("getAppDownloadUrl remote cost");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        
        ApiRequest request = new ApiRequestBuilder<>()
        .setPath("GET")
        .setUrl(url)
        .setServer(serverVersion)
        .setResponseClass(VRBaseResponse.class)
        .addParams(params)
        .disableSign(false)
        .setCallback(new GetDownloadUrlCallback(this, checkId, callback))
        .build();
        VRRequestDispatcher.getInstance().execute(request);
	}
	
	/**
	 * Takes no caller parameters. The only parameter is channel "2d", added with addParam, which
	 * differs from the "v1-2d"/"v1c-2d" channel used by the menu requests.
	 */
	public void getAppAllCategoriesList(AppMainList2DCallback callback) {
	    String url = "/v2/apps/allCategories";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/apps/allCategories";
            serverVersion = ServerVersion.SERVER_V3;
        }
        int checkId = Logger2.startTiming("getAppAllCategoriesList remote cost");

        ApiRequest request = new ApiRequestBuilder<>()
        .setPath("GET")
        .setUrl(url)
        .setServer(serverVersion)
        .setResponseClass(VRBaseResponse.class)
        .disableSign(false)
        .addParam("channel", "2d")
        .setCallback(new AllCategoriesCallback(this, checkId, callback))
        .build();
        VRRequestDispatcher.getInstance().execute(request);
	}
	
	/**
	 * get comment list
	 */
	public void getAppCommentList(long id, String commentType, int page, long lastupdate, ResponseCallback<VRAppCommentList> callback){
        // The app id and commentType are sent twice: formatted into the path and again as
        // parameters. With id 42 and commentType "latest", the path is
        // /v3/comment/app/42/list/latest.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("type", "app"));
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        params.add(new BasicNameValuePair("commentType", commentType));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        // page and lastupdate are passed through as decimal strings with no range check, so page 0
        // is sent as "0".
        params.add(new BasicNameValuePair("lastupdate", String.valueOf(lastupdate)));
        
        int checkId = Logger2.startTiming("getAppCommentList remote cost");
		ApiRequest request = new ApiRequestBuilder<VRAppCommentList>()
        .setPath("GET")
        .setUrl(String.format("/v3/comment/app/%d/list/%s", id, commentType))
        .setServer(ServerVersion.SERVER_V3)
        .setResponseClass(VRAppCommentList.class)
        .addParams(params)
        .setCallback(new AppCommentListCallback(this, checkId, callback))
        .build();
		VRRequestDispatcher.getInstance().execute(request);
	}

	
	/**
	 * 评论点赞接口
	 * @param commentId 需要点赞的评论Id
	 * @param device 设备
	 * @param system 系统
	 * @param version 版本号
	 * @param imei 终端ID
	 * @param callback
	 */
	public void supportAppComment(long commentId, String device, String system, String version, String imei, 
	    boolean isToSupport,
	    ResponseCallback<VRBaseResponse> callback){
        // isToSupport picks both the timing label and the endpoint. For example, commentId 7 with
        // true posts to /v3/comment/7/support, and with false to /v3/comment/7/unsupport. The flag
        // is also handed to BaseResponseCallback.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("commentId", String.valueOf(commentId)));
        // device, version and imei turn null into an empty string; system is added as given.
        params.add(new BasicNameValuePair("device", device == null ? "" : device));
        params.add(new BasicNameValuePair("system", system));
        params.add(new BasicNameValuePair("version", version == null ? "" : version));
        params.add(new BasicNameValuePair("imei", imei == null ? "" : imei));
        int checkId = Logger2.startTiming(isToSupport ? "supportAppComment remote cost" : "unsupportAppComment remote cost");
        String url = String.format(isToSupport ? "/v3/comment/%d/support" : "/v3/comment/%d/unsupport", commentId);
		ApiRequest request = new ApiRequestBuilder<>()
		.setPath("POST")
        .setUrl(url)
        .setServer(ServerVersion.SERVER_V3)
        .setResponseClass(VRBaseResponse.class)
        .addParams(params)
        .setCallback(new BaseResponseCallback(this, checkId, callback, isToSupport))
        .build();
		VRRequestDispatcher.getInstance().execute(request);
	}
	
	/**
	 * 新增评论接口
	 * @param id
	 * @param versionName
	 * @param point
	 * @param comment
	 * @param reason
	 * @param device
	 * @param system
	 * @param version
	 * @param imei
	 * @param callback
	 */
	public void addAppComment(long id, String versionName, int point, String comment, String reason,
	    String device, String system, String version, String imei, 
	    ResponseCallback<VRBaseResponse> callback){
	    // Validation happens before any request. An empty or null versionName or comment reports
	    // failure with ApiError.INVALID_PARAMS directly to the callback on the calling thread and
	    // sends nothing, so callback must be non-null here.
	    if(TextUtils.isEmpty(versionName) || TextUtils.isEmpty(comment)){
	        callback.onFinished(false, null, ApiError.INVALID_PARAMS);
            return;
        }else{
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("type", "app"));
            params.add(new BasicNameValuePair("id", String.valueOf(id)));
            params.add(new BasicNameValuePair("versionName", String.valueOf(versionName)));
            params.add(new BasicNameValuePair("point", String.valueOf(point)));
            params.add(new BasicNameValuePair("comment", comment));
            // reason, device, version and imei are optional and sent as empty strings when null.
            // point goes out as its decimal value, so 4 becomes "4".
            params.add(new BasicNameValuePair("reason", reason == null ? "" : reason));
            params.add(new BasicNameValuePair("device", device == null ? "" : device));
            params.add(new BasicNameValuePair("system", system));
            params.add(new BasicNameValuePair("version", version == null ? "" : version));
            params.add(new BasicNameValuePair("imei", imei == null ? "" : imei));
            int checkId = Logger2.startTiming("addAppComment remote cost");
    		ApiRequest request = new ApiRequestBuilder<>()
            .setPath("POST")
            .setUrl("/v3/comment/add")
            .setServer(ServerVersion.SERVER_V3)
            .setResponseClass(VRBaseResponse.class)
            .addParams(params)
            .setCallback(new AddAppCommentCallback(this, checkId, callback))
            .build();
            VRRequestDispatcher.getInstance().execute(request);
        }
	}
	
	/**
	 * Fetches the hulk preinstall recommendation list. It has no parameters and always uses the v2
	 * path on SERVER_V2, whatever the login state.
	 */
	public void getHulkRecommendAppList(final ResponseCallback<VRAppRecommendList> callback){
	    Logger2.debug("getHulkRecommendAppList start");
	    int checkId = Logger2.startTiming("getHulkRecommendAppList remote cost");
	    ApiRequest request = new ApiRequestBuilder<VRAppRecommendList>()
        .setPath("GET")
        .setUrl("/v2/apps/hulkPreinstall")
        .setServer(ServerVersion.SERVER_V2)
        .setResponseClass(VRAppRecommendList.class)
        .setCallback(new HulkRecommendAppListCallback(this, checkId, callback))
        .build();
        VRRequestDispatcher.getInstance().execute(request);
	}
	
	public void getDownloadUrlList(final List<String> ids, final ResponseCallback<VRAppDownloadUrlList> callback){
	    Logger2.debug("getDownloadUrlList start");
	    // A null or empty id list never reaches the network. The failure is posted as a
	    // FailureNotifyTask on the async thread, so the callback is still invoked from that thread
	    // and not inside this call.
	    if(ids == null || ids.isEmpty()){
	        Logger2.debug("getDownloadUrlList - app id list is empty");
	        ScreenInfo.getAsyncThread().postTimedTask(new FailureNotifyTask(this, callback));
            return;
        }
	    
	    String url = "/v2/apps/downloadUrls";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/apps/downloadUrls";
            serverVersion = ServerVersion.SERVER_V3;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // All ids are joined with commas into one parameter, so ["12","34"] becomes ids=12,34.
        params.add(new BasicNameValuePair("ids", CommonUtils.join(ids, ",")));
        int checkId = Logger2.startTiming("getDownloadUrlList remote cost");
        ApiRequest request = new ApiRequestBuilder<VRAppDownloadUrlList>()
        .setPath("GET")
        .setUrl(url)
        .setServer(serverVersion)
        .setResponseClass(VRAppDownloadUrlList.class)
        .addParams(params)
        .disableSign(false)
        .setCallback(new DownloadUrlListCallback(this, checkId, callback))
        .build();
        VRRequestDispatcher.getInstance().execute(request);
	    
	}
	
	/**
	 * packageNames must not be null, because isEmpty is called on it first.
	 */
	public void getAppSummaryInfo(List<String> packageNames, final AppSummaryInfoCallback callback){
        Logger2.debug("getAppSummaryInfo start");
        // An empty list reports null to the callback immediately, on the caller's thread, unlike
        // the posted failure in getDownloadUrlList. A null callback is simply skipped.
        if(packageNames.isEmpty()){
            if(callback != null){
                callback.onGetAppSummaryInfo(null);
            }
            return;
        }
        String url = "/v2/apps/summary";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/apps/summary";
            serverVersion = ServerVersion.SERVER_V3;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("packageNames", CommonUtils.join(packageNames, ",")));
        // No Logger2 timing is started for this request, so AppSummaryInfoResponseCallback
        // receives only this manager and the callback.
        ApiRequest request = new ApiRequestBuilder<>()
            .setPath("GET")
            .setUrl(url)
            .setServer(serverVersion)
            .setResponseClass(VRBaseResponse.class)
            .disableSign(false)
            .addParams(params)
            .setCallback(new AppSummaryInfoResponseCallback(this, callback))
            .build();
        VRRequestDispatcher.getInstance().execute(request);
    }
    
    /**
     * Loads one special topic, sending topicId as the id parameter. The callback is the first
     * argument in this signature, unlike the other methods.
     */
    public void getAppTopicList(SpecialTopicInfoCallback callback, long topicId) {
        String url = "/v2/apps/topic";
        ServerVersion serverVersion = ServerVersion.SERVER_V2;
        if (VRAccountManager.getInstance().isLoggedIn()) {
            url = "/v3/apps/topic";
            serverVersion = ServerVersion.SERVER_V3;
        }
        int checkId = Logger2.startTiming("getAppTopicList remote cost");

        ApiRequest request = new ApiRequestBuilder<>()
        .setPath("GET")
        .setUrl(url)
        .setServer(serverVersion)
        .setResponseClass(VRBaseResponse.class)
        .disableSign(false)
        .addParam("id", String.valueOf(topicId))
        .setCallback(new AppTopicCallback(this, checkId, callback))
        .build();
        VRRequestDispatcher.getInstance().execute(request);
    }
    
    /**
     * Parses a summary response into AppSummaryInfo objects. It returns null when the string is
     * null or empty, when ApiResponse reports no success, when data has no list key, or when any
     * exception is thrown. One such exception is a list item without packageName, since getString
     * throws where the opt reads fall back. A present but empty list yields an empty list.
     */
    static List<AppSummaryInfo> parseAppSummaryContent(String jsonStr){
        try {
            if ((!TextUtils.isEmpty(jsonStr))) {
                Logger2.debug("parseAppSummaryContent jsonStr: " + jsonStr);
                ApiResponse apiResponse = new ApiResponse(jsonStr);
                if (apiResponse.isSuccess() && apiResponse.data.has("list")) {
                    ArrayList<AppSummaryInfo> list = new ArrayList<AppSummaryInfo>();
                    JSONArray array = apiResponse.data.getJSONArray("list");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            AppSummaryInfo info = new AppSummaryInfo();
                            
                            // id is read with optInt, so a missing id gives 0. The installed-app
                            // parser reads the same key as a long.
                            int remoteId = item.optInt("id");
                            String packageName = item.getString("packageName");
                            String iconUrl = item.optString("icon");
                            String thumbnailUrl = item.optString("thumbnailUrl");
                            String gameName = item.optString("name");
                            
                            info.setRemoteId(remoteId);
                            info.setPackageName(packageName);
                            info.setIconUrl(iconUrl);
                            info.setThumbnailUrl(thumbnailUrl);
                            info.setName(gameName);
                            // updateTime is the local parse time, not a server value, so parsing
                            // the same payload twice gives different times.
                            info.setUpdateTime(System.currentTimeMillis());
                            list.add(info);
                        }
                        StringUtils.dumpList(list);
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            // Any parse failure is logged and swallowed. The caller then sees null, the same
            // result as a failed or empty response.
            Logger2.error(e);
        }
        return null;
    }
    
    /**
     * Same shape as parseAppSummaryContent, but it fills AppInstalledItem fields directly:
     * remoteId, packageName and installed. Here packageName uses optString, so a missing key gives
     * "" instead of aborting the whole parse.
     */
    static List<AppInstalledItem> parseCheckInstalledAppContent(String jsonStr){
        try {
            if ((!TextUtils.isEmpty(jsonStr))) {
                Logger2.debug("parseCheckInstalledAppContent jsonStr: " + jsonStr);
                ApiResponse apiResponse = new ApiResponse(jsonStr);
                if (apiResponse.isSuccess() && apiResponse.data.has("list")) {
                    ArrayList<AppInstalledItem> list = new ArrayList<AppInstalledItem>();
                    JSONArray array = apiResponse.data.getJSONArray("list");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            AppInstalledItem info = new AppInstalledItem();
                            
                            // remoteId is read with optLong, so ids above the int range keep their
                            // value. A missing id gives 0.
                            long remoteId = item.optLong("id");
                            String gameName = item.optString("name");
                            String packageName = item.optString("packageName");
                            boolean installed = item.optBoolean("commented");
                            String iconUrl = item.optString("icon");
                            String thumbnailUrl = item.optString("thumbnailUrl");
                            
                            info.remoteId = remoteId;
                            info.packageName = packageName;
                            info.installed = installed;
                            
                            list.add(info);
                        }
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            // As in the summary parser, a JSONException from getJSONArray or getJSONObject ends in
            // a logged error and a null result, not a partial list.
            Logger2.error(e);
        }
        return null;
    }
}
