/*
 * Handles the positive button of the delete dialog by running a DeleteVideosTask on the IO
 * executor; the task reaches the activity through this listener's activity field.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.content.DialogInterface;

import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final VideoAlbumActivity activity;

    DeleteConfirmListener(VideoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AsyncExecutors.executeOnIo(new DeleteVideosTask(this), new Void[0]);
    }
}
