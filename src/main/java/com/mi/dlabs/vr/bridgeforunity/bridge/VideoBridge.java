/*
 * Static entry points for video queries. It checks whether a video's file exists at the path
 * StorageUtils derives from its id and title, and it returns that same path. It fetches stream
 * URLs in the background and posts them on the default EventBus as a StreamUrlLoadEvent. It also
 * starts local media loading and scanning, and looks up titles and thumbnails in VideoInfoCache by
 * file path. Stream URLs never come back as return values, so callers must subscribe to the event.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.event.StreamUrlLoadEvent;
import com.mi.dlabs.vr.vrbiz.cache.VideoInfoCache;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.localmedia.LocalMediaManager;
import com.mi.dlabs.vr.vrbiz.localmedia.MediaScanTask;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.StreamUrlListener;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * 视频Bridge.
 */
public class VideoBridge {
    private static final String TAG = "VideoBridge";
    
    /**
     * Uses the same path as getVideoLocalPath, so true means File.exists found a file or directory
     * there. The check is timed, with the tracer from startTiming passed to endTrace.
     */
    public static boolean checkVideoIsExisted(long videoId, String videoTitle) {
        int logTracer = Logger2.startTiming("checkVideoIsExisted");
        
        boolean isExisted = new File(StorageUtils.getVideoFilePath(videoId, videoTitle)).exists();
        
        Logger2.endTrace(logTracer);
        return isExisted;
    }
    
    public static String getVideoLocalPath(long videoId, String videoTitle) {
        return StorageUtils.getVideoFilePath(videoId, videoTitle);
    }
    
    /**
     * 获取视频流播放地址.
     */
    public static void getVideoStreamUrl(final String callbackMethod, final long videoId) {
        // The listener's map is relayed as an event carrying callbackMethod and videoId, so a
        // subscriber can tell concurrent requests apart. If the listener is never invoked, no
        // event is posted.
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                VideoApi.getInstance().getVideoStreamUrl(videoId, new StreamUrlListener() {
                    @Override
                    public void onGetVideoStreamUrl(HashMap<String, String> urlMap) {
                        EventBus.getDefault().post(new StreamUrlLoadEvent(callbackMethod, urlMap, videoId));
                    }
                });
            }
        });
    }
    
    public static void startLoadLocalVideo() {
        LocalMediaManager.getInstance().loadVideos();
    }
    
    public static void startScanLocalVideo() {
        // Each call posts a fresh MediaScanTask to ScreenInfo's async thread.
        ScreenInfo.getAsyncThread().postDelayedTask(new MediaScanTask());
    }
    
    /**
     * True when StorageUtils places the path inside its video directory.
     */
    public static boolean isDownloadedVideo(String videoPath) {
        return StorageUtils.isInVideoDir(videoPath);
    }
    
    public static String getVideoNameByFileNameFromCache(String videoPath) {
        return VideoInfoCache.getInstance().getTitle(videoPath);
    }
    
    public static String getVideoThumbnailByFileNameFromCache(String videoPath) {
        return VideoInfoCache.getInstance().getThumbnailUrl(videoPath);
    }
}
