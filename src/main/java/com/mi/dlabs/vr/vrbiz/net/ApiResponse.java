/*
 * Parses a JSON reply into its numeric code and its data object, with success meaning code 0.
 */
package com.mi.dlabs.vr.vrbiz.net;

import org.json.JSONException;
import org.json.JSONObject;

import com.mi.dlabs.component.log.Logger2;

public final class ApiResponse {
    public int code;
    public JSONObject data;

    public ApiResponse(String response) {
        // code stays -1 when the text is not valid JSON or has no code, so isSuccess is false;
        // data is then null.
        code = -1;
        try {
            JSONObject json = new JSONObject(response);
            code = json.optInt("code", code);
            json.optString("msg");
            data = json.optJSONObject("data");
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    public ApiResponse(JSONObject json) {
        code = -1;
        code = json.optInt("code", code);
        json.optString("msg");
        data = json.optJSONObject("data");
    }

    public final boolean isSuccess() {
        return code == 0;
    }
}
