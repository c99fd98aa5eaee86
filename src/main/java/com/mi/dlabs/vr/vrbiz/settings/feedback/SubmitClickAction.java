/*
 * Click handler for the feedback submit button: each throttled click snapshots the form into a new
 * FeedbackSubmitTask and runs it on the network executor.
 */
package com.mi.dlabs.vr.vrbiz.settings.feedback;

import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;

final class SubmitClickAction extends ThrottledClickListener {
    final FeedbackActivity activity;

    SubmitClickAction(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick() {
        FeedbackSubmitTask task = new FeedbackSubmitTask(this);
        AsyncExecutors.executeOnNetwork(task, new Void[0]);
    }
}
