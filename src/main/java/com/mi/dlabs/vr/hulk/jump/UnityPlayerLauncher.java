/*
 * Starts the app's guide and player screens through explicit intents, using static helpers only.
 * The launchGuide methods open GuideActivity with one extra that tells it which job to do:
 * entering the launcher, handling a play event, or opening a given path. launchUnityLauncher and
 * the play methods start one of two player activities, picked by isCbSdk, which is read once from
 * the SDK_TYPE asset when the class loads. Each play method turns a different source into a
 * UnityVideoItem, fills its view and 3D types from VideoInfoCache, and sends it with the cardboard
 * flag and the saved play mode.
 */
package com.mi.dlabs.vr.hulk.jump;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.bridge.PreferenceBridge;
import com.mi.dlabs.vr.bridgeforunity.data.UnityVideoItem;
import com.mi.dlabs.vr.hulk.main.GuideActivity;
import com.mi.dlabs.vr.hulk.unity.HulkVrUnityPlayerActivity;
import com.mi.dlabs.vr.hulk.unity.MyGoogleUnityActivity;
import com.mi.dlabs.vr.vrbiz.cache.VideoInfoCache;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.localmedia.LocalMediaManager;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoItem;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 只是跳转界面， 底下 isCbSdk 是区分android cardboard版本使用的， 直接跳的界面是unity3d的界面
 */
public final class UnityPlayerLauncher {

    /**
     * Set once by the static block below and never changed afterwards; false unless the first line
     * of the SDK_TYPE asset contains CB.
     */
    private static boolean isCbSdk; // 是否是cardboard sdk
    static {
        // The app context is fetched when the class is first loaded, so this block runs before any
        // launcher method.
        AssetManager mAssetManager = ScreenInfo.getAppContext().getAssets();
        InputStream mInputStream = null;
        BufferedReader mBufferedReader = null;
        try {
            // A missing asset makes open throw an IOException, which leaves the flag false.
            mInputStream = mAssetManager.open("SDK_TYPE");
            // 判断是不是cb的sdk
            if (mInputStream != null) {
                mBufferedReader = new BufferedReader(new InputStreamReader(mInputStream), 1024);
                String sdkType = mBufferedReader.readLine();
                // Only the first line is read, and the match is case-sensitive and may fall
                // anywhere in that line: a line CB_SDK gives true, while cb_sdk or an empty file
                // gives false.
                if (!TextUtils.isEmpty(sdkType) && sdkType.contains("CB")) {
                    isCbSdk = true;
                } else {
                    isCbSdk = false;
                }
            }
        } catch (IOException e) {
            isCbSdk = false;
        } finally {
            // Both the stream and the reader wrapping it are passed for closing; either may still
            // be null here if opening failed.
            CommonUtils.closeQuietly(mInputStream);
            CommonUtils.closeQuietly(mBufferedReader);
        }
    }

    /**
     * 进入launcher
     */
    public static void launchGuideForLauncher(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets these helpers be called with a non-activity context, which
        // Android requires for starting an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only this boolean extra is set here; each sibling guide method sets a different extra
        // instead.
        intent.putExtra("EXTRA_IS_ENTER_LAUNCHER", true);
        context.startActivity(intent);
    }

    /**
     * 处理播放视频事件
     */
    public static void launchGuideForPlayVideoEvent(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_IS_HANDLE_PLAY_VIDEO_EVENT", true);
        context.startActivity(intent);
    }

    /**
     * 处理本地视频文件来自于第三方
     *
     * @param context   Context
     * @param localPath 本地视频文件路径
     */
    public static void launchGuideWithLocalPath(Context context, String localPath) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The string may be a file path or a full web URL, as passed in by HulkJumpActivity; it is
        // sent unchanged and without checks.
        intent.putExtra("EXTRA_HANDLE_LOCAL_PATH", localPath);
        context.startActivity(intent);
    }

    /**
     * 打开launcher
     *
     * @param context Context
     */
    public static void launchUnityLauncher(Context context) {
        Intent intent;
        // The player class depends only on isCbSdk; every play method below repeats this same
        // choice.
        if (isCbSdk) {
            intent = new Intent(context, MyGoogleUnityActivity.class);
        } else {
            intent = new Intent(context, HulkVrUnityPlayerActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_IS_SHOW_LAUNCHER", true);
        // The flag is also sent as an extra, so the started activity receives the same value that
        // selected it.
        intent.putExtra("EXTRA_IS_USE_CARDBOARD", isCbSdk);
        context.startActivity(intent);
    }

    /**
     * 播放本地视频文件
     *
     * @param context   Context
     * @param localPath 目标视频文件的本地路径
     */
    public static void playLocalVideo(Context context, String localPath) {
        // A null or empty path logs an error and starts nothing.
        if (TextUtils.isEmpty(localPath)) {
            Logger2.error("jumpUnityVideoPlayerByLocalPath localPath is empty");
            return;
        }

        LocalMediaManager.getInstance();
        VideoItem localVideoItem = LocalMediaManager.findVideoByPath(localPath);

        UnityVideoItem item = new UnityVideoItem();
        item.localPath = localPath;
        // When the path is not a known local media item, only localPath is filled and the other
        // fields keep UnityVideoItem's defaults.
        if (localVideoItem != null) {
            item.durationInMillisecond = localVideoItem.duration;
            item.fileSize = localVideoItem.size;
            // View and 3D types are looked up by file path through the 3-suffixed cache methods,
            // the same lookup the other local-file methods use.
            item.viewType = VideoInfoCache.getInstance().getViewType3(localPath);
            item.threeDType = VideoInfoCache.getInstance().getThreeDType3(localPath);
            item.name = localVideoItem.title == null ? "" : localVideoItem.title;
        }

        Logger2.info("localPath=" + item.localPath + ", viewType=" + item.viewType + ",  threeDType=" + item.threeDType);

        Intent intent;
        if (isCbSdk) {
            intent = new Intent(context, MyGoogleUnityActivity.class);
        } else {
            intent = new Intent(context, HulkVrUnityPlayerActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The filled item travels as an intent extra, so UnityVideoItem must be Parcelable or
        // Serializable for this putExtra call.
        intent.putExtra("EXTRA_VIDEO_ITEM", item);
        intent.putExtra("EXTRA_IS_USE_CARDBOARD", isCbSdk);
        // The saved play mode is read through PreferenceBridge on each launch, so a change applies
        // to the next video started.
        intent.putExtra("EXTRA_KEY_PLAY_MODE", PreferenceBridge.getSavedPlayMode(context));
        context.startActivity(intent);
    }

    /**
     * 播放指定DownloadRequest的视频文件
     *
     * @param context Context
     * @param request DownloadRequest
     */
    public static void playDownloadRequest(Context context, DownloadRequest request) {
        // A null request logs an error and starts nothing.
        if (request == null) {
            Logger2.error("jumpUnityVideoPlayerByDownloadRequest request is null");
            return;
        }
        UnityVideoItem item = new UnityVideoItem();
        // Duration falls back to 0 when the request has no extra data.
        item.durationInMillisecond = request.getExtraData() != null ? request.getExtraData().getDurationInMillisecond() : 0;
        // The cache lookups use the raw local path, while localPath below replaces a null path
        // with an empty string.
        item.viewType = VideoInfoCache.getInstance().getViewType3(request.getLocalPath());
        item.threeDType = VideoInfoCache.getInstance().getThreeDType3(request.getLocalPath());
        item.name = request.getTitle() == null ? "" : request.getTitle();
        item.localPath = request.getLocalPath() == null ? "" : request.getLocalPath();

        Logger2.info("DownloadRequest localPath=" + item.localPath + ", viewType=" + item.viewType + ",  threeDType=" + item.threeDType + ", durationInMillisecond=" + item.durationInMillisecond);

        Intent intent;
        if (isCbSdk) {
            intent = new Intent(context, MyGoogleUnityActivity.class);
        } else {
            intent = new Intent(context, HulkVrUnityPlayerActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_VIDEO_ITEM", item);
        intent.putExtra("EXTRA_IS_USE_CARDBOARD", isCbSdk);
        intent.putExtra("EXTRA_KEY_PLAY_MODE", PreferenceBridge.getSavedPlayMode(context));
        context.startActivity(intent);
    }

    /**
     * 播放本地media item中指定的视频文件
     *
     * @param context        Context
     * @param localVideoItem 本地媒体文件item
     */
    public static void playLocalMediaItem(Context context, VideoItem localVideoItem) {
        if (localVideoItem == null) {
            Logger2.error("jumpUnityVideoPlayerByLocalVideoItem item is null");
            return;
        }

        UnityVideoItem item = new UnityVideoItem();
        item.durationInMillisecond = localVideoItem.duration;
        // As in playDownloadRequest, the lookups take filePath as is, and only localPath gets the
        // empty-string fallback; duration comes straight from the media item.
        item.viewType = VideoInfoCache.getInstance().getViewType3(localVideoItem.filePath);
        item.threeDType = VideoInfoCache.getInstance().getThreeDType3(localVideoItem.filePath);
        item.name = localVideoItem.title == null ? "" : localVideoItem.title;
        item.localPath = localVideoItem.filePath == null ? "" : localVideoItem.filePath;

        Logger2.info("LocalVideoItem localPath=" + item.localPath + ", viewType=" + item.viewType + ",  threeDType=" + item.threeDType + ", durationInMillisecond=" + item.durationInMillisecond);

        Intent intent;
        if (isCbSdk) {
            intent = new Intent(context, MyGoogleUnityActivity.class);
        } else {
            intent = new Intent(context, HulkVrUnityPlayerActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_VIDEO_ITEM", item);
        intent.putExtra("EXTRA_IS_USE_CARDBOARD", isCbSdk);
        intent.putExtra("EXTRA_KEY_PLAY_MODE", PreferenceBridge.getSavedPlayMode(context));
        context.startActivity(intent);
    }

    /**
     * 播放目标视频
     *
     * @param context Context
     * @param info    VideoDetailInfo
     */
    public static void playVideoDetailInfo(Context context, VideoDetailInfo info, boolean isStream) {
        // Null info logs an error and returns; isStream decides between path-based and id-based
        // playback data below.
        if (info == null) {
            Logger2.error("jumpUnityVideoPlayerByVideoDetailInfo info is null");
            return;
        }

        UnityVideoItem item = new UnityVideoItem();
        // The path is derived from the video id and extension, and serves as both cache key and
        // localPath, even when streaming.
        String filepath = StorageUtils.getVideoFilePath(info.getId(), info.getExtension());
        item.durationInMillisecond = info.getDurationInMillisecond();
        item.viewType = VideoInfoCache.getInstance().getViewType3(filepath);
        item.threeDType = VideoInfoCache.getInstance().getThreeDType3(filepath);
        item.name = info.getName() == null ? "" : info.getName();
        item.localPath = filepath;
        item.isStream = isStream;
        // For streams, the id-keyed 2-suffixed lookups replace the path-based types set above, and
        // videoId is filled in; for local playback, videoId stays at its default.
        if (item.isStream) {
            item.videoId = info.getId();
            item.viewType = VideoInfoCache.getInstance().getViewType2(info.getId());
            item.threeDType = VideoInfoCache.getInstance().getThreeDType2(info.getId());
        }

        Logger2.info("VideoDetailInfo id=" + info.getId() + ", viewType=" + item.viewType + ",  threeDType=" + item.threeDType + ", durationInMillisecond=" + item.durationInMillisecond);

        Intent intent;
        if (isCbSdk) {
            intent = new Intent(context, MyGoogleUnityActivity.class);
        } else {
            intent = new Intent(context, HulkVrUnityPlayerActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_VIDEO_ITEM", item);
        intent.putExtra("EXTRA_IS_USE_CARDBOARD", isCbSdk);
        intent.putExtra("EXTRA_KEY_PLAY_MODE", PreferenceBridge.getSavedPlayMode(context));
        context.startActivity(intent);
    }

    /**
     * 播放视频
     *
     * @param context  Context
     * @param videoRes VideoResItem
     */
    public static void playVideoResItem(Context context, VideoResItem videoRes, boolean isStream) {
        if (videoRes == null) {
            Logger2.error("jumpUnityVideoPlayerByVideoResItem videoResItem is null");
            return;
        }

        UnityVideoItem item = new UnityVideoItem();
        // Same derivation as in playVideoDetailInfo: the path built from id and extension is both
        // the cache key and localPath.
        String filepath = StorageUtils.getVideoFilePath(videoRes.getId(), videoRes.getExtension());
        item.durationInMillisecond = videoRes.getDurationInMillisecond();
        item.viewType = VideoInfoCache.getInstance().getViewType3(filepath);
        item.threeDType = VideoInfoCache.getInstance().getThreeDType3(filepath);
        item.name = videoRes.getName() == null ? "" : videoRes.getName();
        item.localPath = filepath;
        item.isStream = isStream;
        // Streaming swaps in the id-keyed view and 3D types and sets videoId, so the path-based
        // values above survive only for local playback.
        if (item.isStream) {
            item.videoId = videoRes.getId();
            item.viewType = VideoInfoCache.getInstance().getViewType2(videoRes.getId());
            item.threeDType = VideoInfoCache.getInstance().getThreeDType2(videoRes.getId());
        }

        Logger2.info("id=" + videoRes.getId() + ", viewType=" + item.viewType + ",  threeDType=" + item.threeDType);

        Intent intent;
        if (isCbSdk) {
            intent = new Intent(context, MyGoogleUnityActivity.class);
        } else {
            intent = new Intent(context, HulkVrUnityPlayerActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras are keyed, so putting the flag before the item here changes nothing for the
        // receiver.
        intent.putExtra("EXTRA_IS_USE_CARDBOARD", isCbSdk);
        intent.putExtra("EXTRA_VIDEO_ITEM", item);
        intent.putExtra("EXTRA_KEY_PLAY_MODE", PreferenceBridge.getSavedPlayMode(context));
        context.startActivity(intent);
    }
}
