/*
 * Deletes the adapter's current selection off the main thread behind a loading dialog, then leaves
 * edit mode. In folder view it deletes the selected folders, otherwise the selected videos.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.os.AsyncTask;

import com.mi.dlabs.vr.vrbiz.localmedia.LocalMediaManager;
import com.mi.dlabs.component.mydialog.LoadingDialog;

final class DeleteVideosTask extends AsyncTask<Void, Void, Void>{

	private DeleteConfirmListener owner;
	
	private LoadingDialog progressHelper;
	
	DeleteVideosTask(DeleteConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		
		if(owner.activity.adapter != null) {
			if(owner.activity.adapter.getShowAlbums()) {
				LocalMediaManager.getInstance().deleteFolders(owner.activity.adapter.getSelectedAlbums());
			} else {
				LocalMediaManager.getInstance().deleteVideos(owner.activity.adapter.getSelectedVideos());
			}
		}
		
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// The dialog is not dismissed once the activity is finishing.
		if(progressHelper != null && progressHelper.isShowing() && !owner.activity.isFinishing()) {
			progressHelper.dismiss();
		}
		
		// This runs only after the deletion, because leaving edit mode clears the selection that
		// doInBackground reads.
		owner.activity.setEditMode(false);
		
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressHelper = LoadingDialog.show(owner.activity, false);
	}
}
