/*
 * Loads remote images into a disk LRU cache and reports each ready local file by posting a
 * UnityImageLoadEvent with its path. loadImageByUrl keeps the original download under the URL's
 * MD5. When a positive width and height are asked for, it also keeps a center-cropped PNG under
 * that key plus the size, and answers a cached cropped copy at once. A shared set of in-flight
 * URLs makes a second download of the same URL, from either loadImageByUrl or downloadImage, back
 * off instead of running twice. Failures are logged and end without an event.
 */
package com.mi.dlabs.vr.vrbiz.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.event.UnityImageLoadEvent;
import com.mi.dlabs.vr.vrbiz.http.DownloadError;
import com.mi.dlabs.vr.vrbiz.http.DownloadListener;
import com.mi.dlabs.vr.vrbiz.http.Downloader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

public final class UnityImageManager {
    /**
     * Guarded by its own monitor. An entry lives from tryMarkDownloading until the download
     * returns.
     */
    private static final HashSet<String> downloadingUrls = new HashSet<>(32);
    private static UnityImageManager instance = new UnityImageManager();

    public static UnityImageManager getInstance() {
        return instance;
    }

    private UnityImageManager() {
    }

    private static void unmarkDownloading(String url) {
        synchronized (downloadingUrls) {
            downloadingUrls.remove(url);
        }
    }

    private static boolean tryMarkDownloading(String url) {
        synchronized (downloadingUrls) {
            // HashSet.add returns false when the URL is already present, so only the first caller
            // gets true and runs the download.
            return downloadingUrls.add(url);
        }
    }

    private DiskLruCache diskCache;

    /**
     * Opened lazily under the instance lock, with one value per key and a 500 MiB (524,288,000
     * byte) limit. If opening throws, null is returned and the next call tries again.
     */
    private synchronized DiskLruCache getDiskCache2() {
        try {
            if (diskCache == null) {
                diskCache = DiskLruCache.open(new File(AppPaths.unityImageCacheDir), 1, 1, 500 * 1024 * 1024);
            }
        } catch (IOException e) {
            Logger2.error(e);
        }

        return diskCache;
    }

    public final void loadImageByUrl(String url, int width, int height) {
        if (getDiskCache2() == null) {
            Logger2.debug("UnityImageManager loadImageByUrl, getDiskCache() is null");
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Logger2.debug("UnityImageManager loadImageByUrl, url is empty");
            return;
        }

        // Leading spaces are ignored for this check only; the untrimmed URL is what gets hashed
        // and downloaded.
        if (!url.trim().startsWith("http")) {
            Logger2.debug("UnityImageManager loadImageByUrl, is not http url");
            return;
        }

        final String diskKey = CommonUtils.md5(url);
        if (TextUtils.isEmpty(diskKey)) {
            Logger2.debug("UnityImageManager loadImageByUrl, diskKey generate fail");
            return;
        }

        // With width 256 and height 128, the cropped copy is stored under the MD5 followed by
        // "_256_128", so each size of the same URL is a separate entry.
        final String sizedDiskKey = diskKey + "_" + width + "_" + height;

        //如果尺寸大于0，有缓存则直接返回，不再下载
        if (width > 0 && height > 0) {
            try {
                DiskLruCache.Value value = getDiskCache2().get(sizedDiskKey);
                if (value != null) {
                    File file = value.getFile(0);
                    if (file != null && file.exists()) {
                        EventBus.getDefault().post(
                                new UnityImageLoadEvent(url, width, height,
                                        file.getAbsolutePath()));
                        return;
                    }
                }
            } catch (IOException e) {
                Logger2.error(e);
            }
        }

        try {
            //如果原始图缓存不存在先下载
            if (getDiskCache2().get(diskKey) == null) {
                // DiskLruCache.edit returns null while another edit of the key is open, and the
                // download step is then skipped.
                DiskLruCache.Editor editor = getDiskCache2().edit(diskKey);
                if (editor != null) {
                    try {
                        // The download is written to the editor's file, which becomes the cached
                        // value only on commit. abortUnlessCommitted discards it after a failed or
                        // skipped download.
                        File file = editor.getFile(0);
                        if (file != null && !file.exists()) {
                            boolean downloaded = false;
                            // If another call is already downloading this URL, this one does not
                            // wait and commits nothing.
                            if (!tryMarkDownloading(url)) {
                                Logger2.debug("UnityImageManager is downloading url=" + url);
                            } else {
                                Logger2.debug("UnityImageManager downloadUrl url=" + url);
                                DownloadError downloadError = Downloader.download(ScreenInfo.getAppContext(),
                                        url, "", file, new NoOpDownloadListener(), false, true);
                                unmarkDownloading(url);
                                // Only an error code of 3 marks the download as usable; any other
                                // code leaves the entry uncommitted.
                                if (downloadError.errorCode == 3) {
                                    downloaded = true;
                                }
                            }

                            if (downloaded) {
                                editor.commit();
                            }
                        }
                    } finally {
                        editor.abortUnlessCommitted();
                    }
                }
            }

            DiskLruCache.Value value = getDiskCache2().get(diskKey);
            if (value != null) {
                File file = value.getFile(0);
                if (file != null && file.exists()) {
                    if (width > 0 && height > 0) {
                        DiskLruCache.Editor editor = getDiskCache2().edit(sizedDiskKey);
                        if (editor != null) {
                            try {
                                File sizedFile = editor.getFile(0);

                                // The original is decoded in full and center-cropped to the
                                // requested size before being saved. If saving fails, the entry is
                                // aborted and no event is posted.
                                Bitmap bitmap = CommonUtils.centerCropBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()), width, height);
                                if (saveBitmap(bitmap, sizedFile)) {
                                    editor.commit();

                                    EventBus.getDefault().post(
                                            new UnityImageLoadEvent(url, width, height,
                                                    sizedFile.getAbsolutePath()));
                                }
                            } finally {
                                editor.abortUnlessCommitted();
                            }
                        }
                    } else {
                        // Without a positive width and height, the path of the original download
                        // is posted.
                        EventBus.getDefault().post(
                                new UnityImageLoadEvent(url, width, height,
                                        file.getAbsolutePath()));
                    }
                }

            }
        } catch (Exception e) {
            Logger2.error(e);
        } finally {
            try {
                // Flushes the cache journal at the end of every call past the early returns; any
                // error from it is ignored.
                getDiskCache2().flush();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Downloads straight to dest, outside the disk cache, sharing the in-flight set with
     * loadImageByUrl. Returns false both when the URL is already being downloaded and when the
     * download does not end with code 3.
     */
    public static boolean downloadImage(String imageUrl, File dest, DownloadListener downloadListener) {
        boolean downloaded = false;
        if (!tryMarkDownloading(imageUrl)) {
            Logger2.debug("UnityImageManager with OnDownloadProgress is downloading url=" + imageUrl);
        } else {
            Logger2.debug("UnityImageManager with OnDownloadProgress downloadUrl url=" + imageUrl);
            DownloadError downloadError = Downloader.download(ScreenInfo.getAppContext(),
                    imageUrl, "", dest, downloadListener, false, true);
            unmarkDownloading(imageUrl);
            if (downloadError.errorCode == 3) {
                downloaded = true;
            }
        }

        return downloaded;
    }

    /**
     * Overwrites result with a PNG of the bitmap and returns whether compress succeeded; a null
     * bitmap gives false. After a successful write the bitmap is recycled, so the caller must not
     * draw it again.
     */
    private static boolean saveBitmap(Bitmap bitmap, File result) {
        boolean resultBoolean = false;

        if (bitmap != null) {
            FileOutputStream fOut = null;

            try {
                fOut = new FileOutputStream(result, false);
                resultBoolean = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                if (resultBoolean) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                Logger2.error(e);
            } finally {
                if (null != fOut) {
                    try {
                        fOut.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return resultBoolean;
    }
}
