/*
 * Deletes each regular file in the app's video directory that is smaller than 1 MB. The work runs
 * in the background, with toasts before and after. onPreExecute and onPostExecute run on the main
 * thread around doInBackground, which logs each path it removes.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.os.AsyncTask;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.io.File;

final class DeleteInvalidVideoTask extends AsyncTask<Void, Void, Void> {
    DeleteInvalidVideoTask(DebugListAdapter adapter) {
    }

    @Override
    protected final Void doInBackground(Void... params) {
        File videoDir = new File(AppPaths.videoDir);
        if (!videoDir.isDirectory()) {
            return null;
        }

        File[] files = videoDir.listFiles();
        // listFiles returns null on an I/O error, and the task then ends without deleting
        // anything.
        if (files == null) {
            return null;
        }

        for (File file : files) {
            // Subdirectories are skipped, and nothing below this directory is searched.
            if (!file.isFile()) {
                continue;
            }

            long size = file.length();
            // The limit is 1024 * 1024 = 1,048,576 bytes. A file of 1,000,000 bytes is deleted,
            // and a 2 MB file is kept.
            if (size < 1024 * 1024) { // 小于1M
                String path = file.getAbsolutePath();
                // A failed deletion is skipped without a log entry.
                if (file.delete()) {
                    Logger2.log("X delete invalid video file success, path=" + path);
                }
            }
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        StorageUtils.showToast("开始删除...");
    }

    @Override
    protected final void onPostExecute(Void result) {
        StorageUtils.showToast("删除完成");
    }
}
