/*
 * Shows the over-limit toast when InputLengthWatcher's delayed message arrives; other message
 * codes are ignored.
 */
package com.mi.dlabs.vr.vrbiz.settings.feedback;

import android.os.Handler;
import android.os.Message;

import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class InputLimitHandler extends Handler {
    /**
     * The implicit no-argument Handler constructor binds to the creating thread's looper.
     */
    InputLimitHandler(FeedbackActivity activity) {
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case FeedbackActivity.MSG_INPUT_COUNT_OVER_LIMIT: {
                StorageUtils.showToastResource(R.string.input_exceed_max_count);
                break;
            }
        }
    }
}
