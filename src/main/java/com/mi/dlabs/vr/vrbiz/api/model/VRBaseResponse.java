/*
 * Shared response base: numeric code, message and raw JSON; code 0 means success.
 */
package com.mi.dlabs.vr.vrbiz.api.model;

public class VRBaseResponse {
    public transient String originalJsonStr;
    public int code;
    public String msg;

    public boolean isSuccess() {
        return code == 0;
    }

}
