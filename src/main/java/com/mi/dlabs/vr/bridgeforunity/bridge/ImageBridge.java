/*
 * Loads images for the Unity side and reports each outcome as an ImageLoadEvent posted on the
 * default EventBus, not as a return value. URL images are fetched with Glide on the main handler
 * into a BitmapTarget, which encodes the bitmap to PNG bytes and posts them with its size, or
 * posts null data on failure. Video thumbnails are built on the I/O executor and cached as files
 * in AppPaths.tempDir, so their events carry a file path instead of bytes. Scaled URL loads are
 * handed to UnityImageManager on the image executor, and this class posts nothing for them.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.event.ImageLoadEvent;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.device.UnityImageManager;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageBridge {

    private static final String TAG = "ImageBridge";

    /**
     * Runs on the image executor so the caller returns at once; any result reporting is left to
     * UnityImageManager.loadImageByUrl.
     */
    public static void loadScaledImageByUrl(final String url, final int reqWidth, final int reqHeight) {
        AsyncExecutors.submitImage(new Runnable() {
            @Override
            public final void run() {
                UnityImageManager.getInstance().loadImageByUrl(url,reqWidth,reqHeight);
            }
        });
    }

    /**
     * Unity调用接口， 异步加载图片， 通过EventBus发送加载完成消息
     */
    public static void loadImage(final String url) {
        // Glide's with/into calls are made on the main thread, so the request is posted to the
        // main handler instead of running on the caller's thread.
        ScreenInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Context appContext = ScreenInfo.getAppContext();
                // A new target per call keeps the url with the request, so the event can be
                // matched to it by the receiver.
                BitmapTarget target = new BitmapTarget(url);
                Glide.with(appContext).asBitmap().load(url).into(target);
            }
        });
    }

    /**
     * Glide callback target that turns the loaded bitmap, or a failure, into an ImageLoadEvent
     * keyed by the requested url.
     */
    static class BitmapTarget extends SimpleTarget<Bitmap> {

        private String url;

        public BitmapTarget(String url) {
            this.url = url;
        }

        @Override
        public void onResourceReady(Bitmap resource,
                Transition<? super Bitmap> transition) {
            Logger2.info(TAG + " onResourceReady() url=" + url);
            byte[] data = null;
            int width = 0;
            int height = 0;
            // A null resource still posts an event, with null data and a 0x0 size, the same shape
            // as the failure path.
            if (resource != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The quality argument is ignored for lossless PNG, and the encoded length differs
                // from getByteCount, which counts raw pixels (a 100x100 ARGB_8888 bitmap is 40000
                // bytes raw).
                resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                data= stream.toByteArray();
                Logger2.info((TAG + " onResourceReady data.length=" + data.length
                        + ", resource byteCount=" + resource.getByteCount()));
                width = resource.getWidth();
                height = resource.getHeight();

            }
            // The empty string fills the path argument, since URL loads have no file.
            ImageLoadEvent event = new ImageLoadEvent(url,data,width,height,"");
            EventBus.getDefault().post(event);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            Logger2.info(TAG + " onLoadFailed() url=" + url);
            // Failure posts the same event type with null data and zero size, so the receiver must
            // check data for null.
            ImageLoadEvent event = new ImageLoadEvent(url, (byte[])null, 0, 0, "");
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Caches the thumbnail in AppPaths.tempDir as md5(path) + ".jpg". Every event carries null data and
     * the file path, which is null when no thumbnail could be made.
     */
    public static void loadVideoThumbnail(final String path) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                // Hashing the path gives a stable name per video, so repeated calls for the same
                // path hit the cached file.
                String key = CommonUtils.md5(path) + ".jpg";
                File tempFile = new File(AppPaths.tempDir, key);
                // A cache hit posts the path with a 0x0 size because the file is not read back;
                // only a freshly made thumbnail reports its real width and height.
                if (tempFile.exists()) {
                    ImageLoadEvent event = new ImageLoadEvent(path, (byte[])null,
                            0,0,tempFile.getAbsolutePath());
                    EventBus.getDefault().post(event);
                    return;
                }
                // MINI_KIND requests the smaller thumbnail size; null comes back when no frame can
                // be extracted.
                Bitmap bitmap = android.media.ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(tempFile,false);
                        // A false return from compress is turned into an exception so it takes the
                        // same cleanup path as a write error.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                            throw new IOException("compress failed");
                        }
                        // Size is read before recycle, after which the bitmap must not be used.
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        bitmap.recycle();
                        ImageLoadEvent event = new ImageLoadEvent(path, (byte[])null,
                                width,height,tempFile.getAbsolutePath());
                        EventBus.getDefault().post(event);
                    } catch (Exception e) {
                        Logger2.error("loadVideoThumbnail ", e);
                        // Deleting the partly written file keeps the exists() check above from
                        // serving a broken thumbnail on later calls.
                        tempFile.delete();
                        ImageLoadEvent event = new ImageLoadEvent(path, (byte[])null,
                                0,0,null);
                        EventBus.getDefault().post(event);
                    } finally {
                        // Close errors are swallowed; by this point the event has already been
                        // posted on both the success and error paths.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception e) {

                            }
                        }
                    }
                } else {
                    // No thumbnail could be made, so the event carries a null path and zero size.
                    ImageLoadEvent event = new ImageLoadEvent(path, (byte[])null,
                            0,0,null);
                    EventBus.getDefault().post(event);
                }
            }
        });

    }

}
