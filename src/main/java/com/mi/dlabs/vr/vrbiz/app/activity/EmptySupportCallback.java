/*
 * Ignores the reply to a like request, so the locally toggled like state stays whatever the server
 * answers.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;

final class EmptySupportCallback implements ResponseCallback {
    EmptySupportCallback(AppCommentListAdapter adapter) {

    }

    @Override
    public void onFinished(boolean isOk, Object data, ApiError error) {

    }
}
