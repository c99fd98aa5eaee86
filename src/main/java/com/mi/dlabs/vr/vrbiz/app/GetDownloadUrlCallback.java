/*
 * Ends the request's trace, pulls the download url and file size out of a successful reply,
 * records a success or failure stats event, and passes the pair to the callback. Every path gives
 * the callback a value: an empty url and zero size whenever the call fails, the reply is not a
 * success, or parsing throws.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

import org.json.JSONObject;

// Parses the download url and file size from the response and hands them to the callback
final class GetDownloadUrlCallback implements ResponseCallback
{
    private AppDownloadUrlCallback callback;
    private int requestId;

    GetDownloadUrlCallback(AppDataManager appManager, int requestId, 
            AppDownloadUrlCallback callback)
    {
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void onFinished(boolean success, Object result, ApiError apiError)
    {
        VRBaseResponse vrBaseResponse = (VRBaseResponse)result;
        Logger2.endTrace(requestId);

        // These defaults are what the callback receives unless a successful reply overwrites them.
        String downloadurl = "";
        long fileSize = 0;
        if (success)
        {
            try
            {
                // A malformed body throws here; the catch below logs it and leaves the defaults in
                // place, and no stats event is recorded for that case.
                final JSONObject jsonObject = new JSONObject(vrBaseResponse.originalJsonStr);
                Logger2.debug("getAppDownloadUrl result is: " + jsonObject.toString());
                final ApiResponse apiResponse = new ApiResponse(jsonObject);
                if (apiResponse.isSuccess())
                {
                    CommonUtils.trackEvent("category_stat_api", "key_api_app_get_downloadurl_s");
                    // optString and optLong return an empty string and 0 when a key is missing, so
                    // a partial reply still yields defaults rather than an error.
                    downloadurl = apiResponse.data.optString("url");
                    fileSize = apiResponse.data.optLong("fileSize");
                } else
                {
                    CommonUtils.trackEvent("category_stat_api", "key_api_app_get_downloadurl_f");
                }
            } catch (Exception e)
            {
                Logger2.logException(e);
            }

            Logger2.debug("getAppDownloadUrl failed");
            if (callback != null)
            {
                callback.onGetAppDownloadUrl(downloadurl, fileSize);
            }
        } else
        {
            Logger2.debug("getAppDownloadUrl not successful");
            // As in the other stats paths, failures are tracked only when a network is available.
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext()))
            {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_get_downloadurl_f");
            }
            if (callback != null)
            {
                // The failure path passes literal defaults, the same values the success path falls
                // back to.
                callback.onGetAppDownloadUrl("", 0);
            }
        }
    }

}
