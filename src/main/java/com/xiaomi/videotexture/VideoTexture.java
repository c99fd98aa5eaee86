/*
 * Plays video through one of three players (KSY, android.media or miui.media) into a
 * SurfaceTexture built on an external GL texture, and native RenderScene() receives that texture
 * together with a Unity texture id. Each control call picks its backend from mPlayerType, which
 * SetUnityActivity() reads from preferences, and otherwise chooses by Utils.isMIUI(). Loading
 * starts asynchronous preparation, and player callbacks become messages on a private
 * HandlerThread, where processMessage() updates mCurrentState and the PlayerControlListener.
 * onFrameAvailable() sets mUpdate, and UpdateVideoTexture() latches frames only while PLAYING.
 * Static helpers grab one frame and either return PNG bytes or classify the video layout by
 * brightness correlation.
 */
package com.xiaomi.videotexture;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import miui.media.MediaPlayer;

public class VideoTexture implements SurfaceTexture.OnFrameAvailableListener{
    private static final String TAG = "MIVR_VideoTexture";

    private static final int GL_TEXTURE_EXTERNAL_OES = 36197;

    /**
     * Bit flags. getVideoPattern() ORs one of TYPE_NORMAL or TYPE_360 with at most one of
     * TYPE_LEFT_RIGHT or TYPE_TOP_BOTTOM, so a side-by-side panorama reads 4 | 8 = 12. The
     * detection here never sets TYPE_180.
     */
    public static final int TYPE_UNKNOWN    = 0;
    public static final int TYPE_NORMAL     = 1;
    public static final int TYPE_180        = 2;
    public static final int TYPE_360        = 4;
    public static final int TYPE_LEFT_RIGHT = 8;
    public static final int TYPE_TOP_BOTTOM = 16;

    /**
     * These values are compared directly with the integer stored under the player-type preference.
     * A stored 1, 2 or 3 forces that backend, and any other number falls through to the
     * Utils.isMIUI() choice.
     */
    private final static int PLAYER_TYPE_UNKOWN  = 0;
    private final static int PLAYER_TYPE_MIUI    = 1;
    private final static int PLAYER_TYPE_KSY     = 2;
    private final static int PLAYER_TYPE_ANDROID = 3;
    /**
     * Stays PLAYER_TYPE_UNKOWN until SetUnityActivity() reads the preference. In that state every
     * dispatcher picks the miui.media or the android.media backend by Utils.isMIUI().
     */
    int          mPlayerType         = PLAYER_TYPE_UNKOWN;

    /**
     * Used as the context for building players and opening assets. The LoadFor* methods
     * dereference it, so SetUnityActivity() has to run before any load.
     */
    private Activity       mUnityActivity      = null;
    /**
     * Each backend keeps its own player field. A LoadFor* method fills only its own field and the
     * matching UnLoadFor* releases and nulls only that one, which is why Reload() calls all three
     * unloads.
     */
    MediaPlayer            mMiuiMediaPlayer    = null;
    android.media.MediaPlayer   mAndroidMediaPlayer = null;
    /**
     * The last error what/extra pair from a player's error callback. processMessage() stores it on
     * the handler thread, and every unload that releases a player resets it to zero.
     */
    int                    mErrorCode;
    int                    mErrorCodeExtra;
    KSYMediaPlayer           mKsyMediaPlayer;
    /**
     * -1 until SetUnityTexture() stores an id. SetWindowSize() and UpdateVideoTexture() hand this
     * value to native code.
     */
    private int            mUnityTextureID     = -1;
    /**
     * Id of the external texture that mSurfaceTexture wraps, with -1 meaning none. A load asks
     * InitExtTexture() for a new id only when this is -1, and each UnLoadFor* that finds its
     * player deletes the texture and restores -1.
     */
    int                    mSurfaceTextureID   = -1;
    private SurfaceTexture mSurfaceTexture     = null;
    private Surface        mSurface            = null;
    /**
     * Reset to 0 when preparation completes and returned by GetCurrentSeekPercent().
     */
    int                    mCurrentSeekPercent = 0;
    /**
     * The last position read from a player. GetSeekPosition() returns this cached value whenever
     * the player is missing, is in a state it won't query, or throws.
     */
    private long           mCurrentSeekPosition = 0;
    private String          mFileName;
    /**
     * Passed unchanged to native SetWindowSize(). It is true until SetRockchip() changes it.
     */
    private boolean        mRockchip = true;

    /**
     * When true, asset names are read from the zip at mStrOBBName under an "assets/" prefix
     * instead of from the APK's own assets.
     */
    private boolean         mSplitOBB           = false;
    private String          mStrOBBName;


    static{
        // Loads the library that backs every native method below. It runs once when the class
        // loads, before any instance exists.
        System.loadLibrary("VideoTexturePlugin");
    }
    /**
     * InitApplication() runs in Init() and again at the start of each LoadFor*. QuitApplication()
     * runs at the end of each UnLoadFor* that found a player, so native setup is redone on every
     * load and torn down on every release.
     */
    public native void InitApplication();
    public native void QuitApplication();
    public native int InitExtTexture();
    public native void RenderScene(float []transform,int surfaceTexture,int unityTexture);

    public native void SetWindowSize(int videoWidth,int videoHeight,int unityTexture, boolean rockchip);
    public native void SetUnityTextureID(int unityTexture);
    public native void SavePluginObject();
    public native void ClearPluginObject();

    /**
     * onFrameAvailable() sets this when a frame arrives, and it is cleared on each load and by
     * frames that arrive while pausing or stopping. UpdateVideoTexture() does nothing while it is
     * false, and IsUpdateFrame() exposes it.
     */
    public boolean mUpdate = false;


    /**
     * Optional. Every notification checks it for null first. processMessage() calls it on the
     * handler thread, while onPlayStart() is called from whichever thread runs onFrameAvailable().
     */
    PlayerControlListener mControlListener;
    public void setPlayerControlListener(PlayerControlListener controlListener){
        mControlListener = controlListener;
    }

    // message to playback on event
    private static final int MESSAGE_ON_PREPARED               = 0;
    private static final int MESSAGE_ON_COMPLETION             = 1;
    private static final int MESSAGE_ON_ERROR                  = 2;
    private static final int MESSAGE_ON_SEEK_COMPLETE          = 3;
    private static final int MESSAGE_ON_INFO                   = 4;

     /**
      * Queues shutdown on the handler thread. Stop() leaves the state NOT_READY, so the later
      * unload skips its own stop() call and only releases. UnLoad() posts that release as another
      * task, and the task is already queued when quitSafely() runs, so it is still delivered
      * before the looper ends.
      */
     public void Destroy(){
         mHandler.post(new Runnable() {
             @Override
             public void run() {
                 Stop();
                 UnLoad();
                 mHandlerThread.quitSafely();
             }
         });
    }

    /**
     * Only stores the name. The no-argument Load() reads it.
     */
    public void SetFileName(String fileName) {
        mFileName = fileName;
    }

    public void SetRockchip(boolean rock) {
        mRockchip = rock;
    }

    public int GetCurrentSeekPercent() {
        return mCurrentSeekPercent;
    }

    /**
     * Player state as Unity reads it through GetStatus(), by number.
     */
    public enum MEDIA_PLAYER_STATE {
        NOT_READY(0), READY(1), END(2), PLAYING(3), PAUSED(4), STOPPED(5), ERROR(6),
        PAUSING(7), STOPPING(8);

        private final int value;

        MEDIA_PLAYER_STATE(int value) {
            this.value = value;
        }

        public int GetValue() {
            return value;
        }
    }

    /**
     * Read and written by the caller's thread, the handler thread and the frame callback. Of
     * these, only UpdateVideoTexture(), onFrameAvailable() and the UnLoadFor* methods hold the
     * instance lock while touching it.
     */
    MEDIA_PLAYER_STATE         mCurrentState       = MEDIA_PLAYER_STATE.NOT_READY;
    HandlerThread      mHandlerThread;
    Handler            mHandler;

    /**
     * Starts the callback thread right away, so each instance owns a running looper until
     * Destroy() quits it. The handler routes every message to processMessage().
     */
    public VideoTexture(){
        mHandlerThread = new HandlerThread("VideoTexture_Player_Callback", 0);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };
    }

    /**
     * Calls native InitApplication() on the caller's thread. Each load also calls it again on its
     * own.
     */
    public void Init() {
        Log.i(TAG, "Init() , threadId=" + Thread.currentThread().getId());
        InitApplication();
    }

    /**
     * Runs on the handler thread, so the unload and the new load happen in order after any tasks
     * queued earlier, such as a pending UnLoad().
     */
    public void Reload(final String newFileName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Reload() start");
                // Already on the callback thread: unload here, as UnLoad() would only queue the
                // release behind this task and free the player loaded below.
                UnLoadForKSY();
                UnLoadForAndroid();
                UnLoadForMiui();
                Load(newFileName);
                Log.i(TAG, "Reload() end");
            }
        });
    }

    /**
     * Loads mFileName, discards the result and prints any exception instead of throwing it. A
     * caller therefore sees failure only as a state that never leaves NOT_READY, or as an error
     * callback.
     */
    public void Load() {
        try {
            Load(mFileName);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once preparation has started, not when the video is ready; readiness arrives
     * later as MESSAGE_ON_PREPARED. A stored type of 1, 2 or 3 picks that backend. Any other value
     * uses miui.media when Utils.isMIUI() is true and android.media otherwise. Exceptions thrown
     * during setup are logged and give false.
     */
    public boolean Load(String path) {
        Log.i(TAG, "Load() , threadId=" + Thread.currentThread().getId());

        boolean bLoad = false;
        try {
            if(mPlayerType == PLAYER_TYPE_KSY){
                bLoad = LoadForKSY(path);
            }else if(mPlayerType == PLAYER_TYPE_ANDROID){
                bLoad = LoadForAndroid(path);
            }else if(mPlayerType == PLAYER_TYPE_MIUI){
                bLoad = LoadForMiui(path);
            }else if(Utils.isMIUI()){
                bLoad = LoadForMiui(path);
            }else{
                bLoad = LoadForAndroid(path);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Load", ex);
        }

        return bLoad;
    }

    /**
     * Posts all three unloads to the handler thread and returns at once. Only the backend that
     * actually holds a player does any work.
     */
    public void UnLoad() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                UnLoadForKSY();
                UnLoadForAndroid();
                UnLoadForMiui();
            }
        });
    }

    /**
     * Shares the instance lock with onFrameAvailable(), so a change to mUpdate cannot interleave
     * with latching a frame. updateTexImage() binds the newest decoded frame to the external
     * texture, and getTransformMatrix() fills a 4x4 matrix of 16 floats for sampling it. The
     * matrix and both texture ids then go to native RenderScene().
     */
    synchronized public void UpdateVideoTexture() {
        if (!mUpdate || mCurrentState != MEDIA_PLAYER_STATE.PLAYING)
            return;

        mSurfaceTexture.updateTexImage();
        float[] mtx = new float[16];
        mSurfaceTexture.getTransformMatrix(mtx);
        RenderScene(mtx,mSurfaceTextureID,mUnityTextureID);
    }

    /**
     * Forwarded even before preparation. Each backend ignores the call while its player is null.
     */
    public void SetLooping(boolean bLoop) {
        Log.i(TAG, "SetLooping bLoop=" + bLoop);
        if(mPlayerType == PLAYER_TYPE_KSY){
            SetLoopingForKSY(bLoop);
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            SetLoopingForAndroid(bLoop);
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            SetLoopingForMiui(bLoop);
        }else if(Utils.isMIUI()){
            SetLoopingForMiui(bLoop);
        }else{
            SetLoopingForAndroid(bLoop);
        }
    }

    /**
     * Applies the same gain to the left and right channels. With no player the call does nothing.
     */
    public void SetVolume(float fVolume) {
        Log.i(TAG, "SetVolume fVolume=" + fVolume);
        if(mPlayerType == PLAYER_TYPE_KSY){
            SetVolumeForKSY(fVolume);
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            SetVolumeForAndroid(fVolume);
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            SetVolumeForMiui(fVolume);
        }else if(Utils.isMIUI()){
            SetVolumeForMiui(fVolume);
        }else{
            SetVolumeForAndroid(fVolume);
        }
    }

    /**
     * Seeks only when the state is READY, PLAYING or PAUSED. In any other state, or with no
     * player, the request is dropped silently. When a seek finishes, MESSAGE_ON_SEEK_COMPLETE
     * reports it.
     */
    public void SetSeekPosition(int iSeek) {
        Log.i(TAG, "SetSeekPosition iSeek=" + iSeek);
        if(mPlayerType == PLAYER_TYPE_KSY){
            SetSeekPositionForKSY(iSeek);
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            SetSeekPositionForAndroid(iSeek);
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            SetSeekPositionForMiui(iSeek);
        }else if(Utils.isMIUI()){
            SetSeekPositionForMiui(iSeek);
        }else{
            SetSeekPositionForAndroid(iSeek);
        }
    }

    /**
     * Narrows the backend's long position to int. The value comes from getCurrentPosition() and is
     * cached in mCurrentSeekPosition.
     */
    public int GetSeekPosition() {
        Log.i(TAG, "GetSeekPosition , threadId=" + Thread.currentThread().getId());
        if(mPlayerType == PLAYER_TYPE_KSY){
            return (int)GetSeekPositionForKSY();
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            return (int)GetSeekPositionForAndroid();
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            return (int)GetSeekPositionForMiui();
        }else if(Utils.isMIUI()){
            return (int)GetSeekPositionForMiui();
        }else{
            return (int)GetSeekPositionForAndroid();
        }
    }

    /**
     * Accepts READY, PAUSED or END, seeks to iSeek and then calls start(); from END this replays a
     * finished video. The prepare callback has already called start(), but the state stays READY
     * until this call sets PLAYING, and UpdateVideoTexture() renders only in PLAYING.
     */
    public void Play(int iSeek) {
        Log.i(TAG, "Play iSeek=" + iSeek + ", threadId=" + Thread.currentThread().getId());
        if(mPlayerType == PLAYER_TYPE_KSY){
            PlayForKSY(iSeek);
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            PlayForAndroid(iSeek);
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            PlayForMiui(iSeek);
        }else if(Utils.isMIUI()){
            PlayForMiui(iSeek);
        }else{
            PlayForAndroid(iSeek);
        }
    }

    /**
     * The backend's reset() runs only while PLAYING, but the state always becomes NOT_READY. After
     * that, Play() is refused until a new preparation completes.
     */
    public void Reset() {
        Log.i(TAG, "Reset , threadId=" + Thread.currentThread().getId());
        if(mPlayerType == PLAYER_TYPE_KSY){
            ResetForKSY();
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            ResetForAndroid();
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            ResetForMiui();
        }else if(Utils.isMIUI()){
            ResetForMiui();
        }else{
            ResetForAndroid();
        }
    }

    /**
     * Calls stop() only when PLAYING, passing through STOPPING so that onFrameAvailable() releases
     * frames during the call. The state always ends as NOT_READY, not STOPPED.
     */
    public void Stop() {
        Log.i(TAG, "Stop , threadId=" + Thread.currentThread().getId());
        if(mPlayerType == PLAYER_TYPE_KSY){
            StopForKSY();
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            StopForAndroid();
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            StopForMiui();
        }else if(Utils.isMIUI()){
            StopForMiui();
        }else{
            StopForAndroid();
        }
    }

    /**
     * Resumes from PAUSED without seeking. Any other state is ignored.
     */
    public void RePlay() {
        Log.i(TAG, "RePlay , threadId=" + Thread.currentThread().getId());
        if(mPlayerType == PLAYER_TYPE_KSY){
            RePlayForKSY();
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            RePlayForAndroid();
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            RePlayForMiui();
        }else if(Utils.isMIUI()){
            RePlayForMiui();
        }else{
            RePlayForAndroid();
        }
    }

    /**
     * Acts only from PLAYING. It marks PAUSING for as long as pause() runs, so onFrameAvailable()
     * drops frames, and then sets PAUSED.
     */
    public void Pause() {
        Log.i(TAG, "Pause , threadId=" + Thread.currentThread().getId());
        if(mPlayerType == PLAYER_TYPE_KSY){
            PauseForKSY();
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            PauseForAndroid();
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            PauseForMiui();
        }else if(Utils.isMIUI()){
            PauseForMiui();
        }else{
            PauseForAndroid();
        }
    }

    /**
     * Returns 0 when the selected backend has no player.
     */
    public int GetVideoWidth() {
        Log.i(TAG, "GetVideoWidth , threadId=" + Thread.currentThread().getId());
        if(mPlayerType == PLAYER_TYPE_KSY){
            return GetVideoWidthForKSY();
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            return GetVideoWidthForAndroid();
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            return GetVideoWidthForMiui();
        }else if(Utils.isMIUI()){
            return GetVideoWidthForMiui();
        }else{
            return GetVideoWidthForAndroid();
        }
    }

    public int GetVideoHeight() {
        Log.i(TAG, "GetVideoHeight , threadId=" + Thread.currentThread().getId());
        if(mPlayerType == PLAYER_TYPE_KSY){
            return GetVideoHeightForKSY();
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            return GetVideoHeightForAndroid();
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            return GetVideoHeightForMiui();
        }else if(Utils.isMIUI()){
            return GetVideoHeightForMiui();
        }else{
            return GetVideoHeightForAndroid();
        }
    }

    /**
     * Returns -1 when the selected backend has no player. Otherwise it returns the backend's
     * duration cast to int.
     */
    public int GetDuration() {
        Log.i(TAG, "GetDuration , threadId=" + Thread.currentThread().getId());
        if(mPlayerType == PLAYER_TYPE_KSY){
            return GetDurationForKSY();
        }else if(mPlayerType == PLAYER_TYPE_ANDROID){
            return GetDurationForAndroid();
        }else if(mPlayerType == PLAYER_TYPE_MIUI){
            return GetDurationForMiui();
        }else if(Utils.isMIUI()){
            return GetDurationForMiui();
        }else{
            return GetDurationForAndroid();
        }
    }

    public boolean IsUpdateFrame() {
        return mUpdate;
    }

    /**
     * Stores the id for later SetWindowSize() and RenderScene() calls, and also passes it to
     * native code at once.
     */
    public void SetUnityTexture(int unityTextureId) {
        Log.i(TAG, "SetUnityTexture , threadId=" + Thread.currentThread().getId());
        mUnityTextureID = unityTextureId;
        SetUnityTextureID(mUnityTextureID);
    }

    /**
     * Consulted only for paths without a scheme. The zip at mainOBBName is opened again on each
     * such load.
     */
    public void SetSplitOBB(boolean isSplitOBB, String mainOBBName) {
        Log.i(TAG, "SetSplitOBB , threadId=" + Thread.currentThread().getId());
        mSplitOBB = isSplitOBB;
        mStrOBBName = mainOBBName;
    }

    // unityActivity
    public void SetUnityActivity(Activity unityActivity) {
        Log.i(TAG, "SetUnityActivity , threadId=" + Thread.currentThread().getId());
        mUnityActivity = unityActivity;
        // The preference is read only here. Changing it later has no effect until this method runs
        // again, because every dispatcher reads the stored field.
        mPlayerType = getPlayerType(unityActivity);
        Log.i(TAG, "player type = "+mPlayerType);
    }

    public int GetStatus(){
        return mCurrentState.GetValue();
    }

    /**
     * Uses whatever size the current backend reports at this moment. With no player, both
     * dimensions are 0.
     */
    public void SetWindowSize() {
        int videoWidth = GetVideoWidth();
        int videoHeight = GetVideoHeight();
        SetWindowSize(videoWidth,videoHeight,mUnityTextureID, mRockchip);
    }

    public int GetError(){
        return mErrorCode;
    }

    public int GetErrorExtra(){
        return mErrorCodeExtra;
    }

    /**
     * Runs on the thread that delivers SurfaceTexture callbacks and holds the same lock as
     * UpdateVideoTexture().
     */
    @Override
    synchronized public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // During the short PAUSING or STOPPING states, the pending frame is released from the
        // texture and mUpdate is cleared, so UpdateVideoTexture() stops rendering. An error from
        // releaseTexImage() is only logged.
        if (mCurrentState == MEDIA_PLAYER_STATE.PAUSING
            || mCurrentState == MEDIA_PLAYER_STATE.STOPPING) {
            Log.i(TAG, "onFrameAvailable() start releaseTexImage");
            try {
                mSurfaceTexture.releaseTexImage();
            } catch (Exception e) {
                Log.i(TAG, "onFrameAvailable() releaseTexImage error");
            }
            mUpdate = false;
        } else {
            // onPlayStart() fires once, on the first frame after mUpdate was false. That is the
            // first frame after a load, which clears mUpdate, or after a frame that arrived while
            // pausing or stopping.
            if(!mUpdate && mControlListener != null){
                mControlListener.onPlayStart();
            }
            mUpdate = true;
        }
    }

    /**
     * KSY Player
     */
    synchronized final void UnLoadForKSY() {
        // Does nothing unless a KSY player exists. Unlike the other two backends, it calls stop()
        // in the ERROR state too and releases the player before the Surface and SurfaceTexture.
        // The player is then nulled, the error codes are reset to zero and native
        // QuitApplication() is called, even if one of the steps threw.
        Log.i(TAG, "UnLoadForKSY() start");
        if (mKsyMediaPlayer != null) {
            try {
                if (mCurrentState != MEDIA_PLAYER_STATE.NOT_READY) {
                    Log.i(TAG, "UnLoadForKSY() mKsyMediaPlayer.stop() start");
                    mCurrentState = MEDIA_PLAYER_STATE.STOPPING;
                    mKsyMediaPlayer.stop();
                    mCurrentState = MEDIA_PLAYER_STATE.STOPPED;
                    Log.i(TAG, "UnLoadForKSY() mKsyMediaPlayer.stop() end");
                }

                Log.i(TAG, "UnLoadForKSY() mKsyMediaPlayer.release() start");
                mKsyMediaPlayer.release();
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release();
                    mSurfaceTexture = null;
                }
                if (mSurfaceTextureID != -1) {
                    int[] textures = new int[1];
                    textures[0] = mSurfaceTextureID;
                    GLES20.glDeleteTextures(1, textures, 0);
                    mSurfaceTextureID = -1;
                }
                Log.i(TAG, "UnLoadForKSY() mKsyMediaPlayer.release() end");
            } catch (Exception ex) {
                Log.e(TAG, "", ex);
            }
            mKsyMediaPlayer = null;
            mErrorCode = 0;
            mErrorCodeExtra = 0;
            QuitApplication();
        }
        Log.i(TAG, "UnLoadForKSY() end");
    }

    private boolean LoadForKSY(String path) {
        boolean bLoad = false;
        int  initNum = 0;
        UnLoadForKSY();
        InitApplication();

        mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
        mKsyMediaPlayer = new KSYMediaPlayer.Builder(mUnityActivity.getApplicationContext()).build();
        Log.i(TAG, "new KsyMediaPlayer threadId=" + Thread.currentThread().getId());
        mKsyMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Changes the native log level only when the debug preference is true.
        if(isKSYPlayerLogLevelDebug(mUnityActivity)){
            KSYMediaPlayer.native_setLogLevel(4);
        }

        // Cleared before the new source is set, so onPlayStart() fires again on this video's first
        // frame.
        mUpdate = false;
        Log.i(TAG, "load new file path is: " + path);
        if (path.contains("file://")) {
            String nePath = path.replace("file://", "");
            File oFile = new File(nePath);
            Log.i(TAG, "file path is: " + oFile.getAbsolutePath());
            if (!oFile.exists()) {
                return bLoad;
            } else {
                Log.i(TAG, "setDataSource file path is: " + oFile.getAbsolutePath());
                mKsyMediaPlayer.setDataSource(oFile.getAbsolutePath());
            }
        } else {
            if (path.contains("://")) {
                try {
                    // The KSY overload receives null headers, unlike the two MediaPlayer backends,
                    // which pass a header map.
                    mKsyMediaPlayer.setDataSource(mUnityActivity, Uri.parse(path), null);
                } catch (IOException e) {
                    Log.e(TAG, "Error mKsyMediaPlayer.setDataSource() : " + path);
                    e.printStackTrace();
                    return bLoad;
                }
            } else {
                if (mSplitOBB){
                    try {
                        // Opens the zip on every load and looks the asset up under "assets/" +
                        // path, so path "v.mp4" is read from entry "assets/v.mp4". The name of
                        // every entry in the zip is logged as well.
                        ZipResourceFile expansionFile = new ZipResourceFile(mStrOBBName);
                        Log.e(TAG, mStrOBBName + " " + path);
                        AssetFileDescriptor fd = expansionFile.getAssetFileDescriptor("assets/" + path);
                        ZipResourceFile.ZipEntryRO[] allEntries = expansionFile.getAllEntries();
                        for (initNum = 0; initNum < allEntries.length; initNum++){
                            Log.e(TAG, allEntries[initNum].mFileName);
                        }
                        Log.e(TAG, fd + " ");
                        mKsyMediaPlayer.setDataSource(fd.getFileDescriptor());
                        fd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return bLoad;
                    }
                } else {
                    try{
                        AssetFileDescriptor fd = mUnityActivity.getAssets().openFd(path);
                        mKsyMediaPlayer.setDataSource(fd.getFileDescriptor());
                        fd.close();
                    } catch(IOException e) {
                        Log.e(TAG, "Error mKsyMediaPlayer.setDataSource() : " + path);
                        e.printStackTrace();
                        return bLoad;
                    }
                }
            }
        }

        // Reuses an external texture id that survived the unload. Otherwise native
        // InitExtTexture() creates a new one.
        if (mSurfaceTextureID == -1) {
            mSurfaceTextureID = InitExtTexture();
            Log.i(TAG, "create new ext texture: " + String.valueOf(mSurfaceTextureID));
        }

        // The SurfaceTexture reports frames to this object, and the Surface built over it becomes
        // the player's output. Decoded frames therefore land in texture mSurfaceTextureID.
        mSurfaceTexture = new SurfaceTexture(mSurfaceTextureID);
        mSurfaceTexture.setOnFrameAvailableListener(this);

        mSurface = new Surface(mSurfaceTexture);
        mKsyMediaPlayer.setSurface(mSurface);

        // Preparation ends by queueing MESSAGE_ON_PREPARED and then calling start() at once.
        // Playback therefore begins automatically, while the state becomes READY only later, on
        // the handler thread.
        mKsyMediaPlayer.setOnPreparedListener(new KSYMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                Log.i(TAG, "onPrepared() threadId=" + Thread.currentThread().getId());
                mHandler.sendEmptyMessage(MESSAGE_ON_PREPARED);
                mp.start();
            }
        });
        mKsyMediaPlayer.setOnCompletionListener(new KSYMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                Log.i(TAG, "onCompletion() threadId=" + Thread.currentThread().getId());
                mHandler.sendEmptyMessage(MESSAGE_ON_COMPLETION);
            }
        });
        // Returning true reports the error as handled. The what/extra values travel to
        // processMessage() as arg1 and arg2.
        mKsyMediaPlayer.setOnErrorListener(new KSYMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Log.i(TAG, "onError() threadId=" + Thread.currentThread().getId());
                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_ERROR, what, extra));
                return true;
            }
        });
        mKsyMediaPlayer.setOnSeekCompleteListener(new KSYMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                Log.i(TAG, "onSeekComplete() threadId=" + Thread.currentThread().getId());
                mHandler.sendEmptyMessage(MESSAGE_ON_SEEK_COMPLETE);
            }
        });
        // Info codes travel as arg1 and arg2. processMessage() reacts only to the codes it
        // recognizes.
        mKsyMediaPlayer.setOnInfoListener(new KSYMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_INFO, what, extra));
                return true;
            }
        });
        // The same buffering, decode-mode and timeout settings apply to every load. prepareAsync()
        // returns at once, and its outcome arrives through the listeners above.
        mKsyMediaPlayer.setBufferSize(30);
        mKsyMediaPlayer.setBufferTimeMax(15.0f);
        mKsyMediaPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
        mKsyMediaPlayer.setTimeout(20, 90);
        mKsyMediaPlayer.prepareAsync();

        bLoad = true;

        return bLoad;
    }

    private void SetLoopingForKSY(boolean bLoop) {
        if (mKsyMediaPlayer != null) {
            mKsyMediaPlayer.setLooping(bLoop);
        }
    }

    private void SetVolumeForKSY(float fVloume) {
        if (mKsyMediaPlayer != null) {
            mKsyMediaPlayer.setVolume(fVloume, fVloume);
        }
    }

    private void SetSeekPositionForKSY(int iSeek) {
        if (mKsyMediaPlayer != null) {
            if ((mCurrentState == MEDIA_PLAYER_STATE.READY
                || mCurrentState == MEDIA_PLAYER_STATE.PLAYING
                || mCurrentState == MEDIA_PLAYER_STATE.PAUSED)) {
                mKsyMediaPlayer.seekTo(iSeek);
            }
        }
    }

    /**
     * Queries the player only in READY, PLAYING or PAUSED and swallows SecurityException and
     * IllegalStateException, so the cached value can be stale. For example, after Stop() it keeps
     * the last position that was read.
     */
    private long GetSeekPositionForKSY() {
        if (mKsyMediaPlayer != null) {
            if ((mCurrentState == MEDIA_PLAYER_STATE.READY
                || mCurrentState == MEDIA_PLAYER_STATE.PLAYING
                || mCurrentState == MEDIA_PLAYER_STATE.PAUSED)) {
                try {
                    mCurrentSeekPosition = mKsyMediaPlayer.getCurrentPosition();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        return mCurrentSeekPosition;
    }

    private void PlayForKSY(int iSeek)
    {
        if (mKsyMediaPlayer != null) {
            if ((mCurrentState == MEDIA_PLAYER_STATE.READY
                    || mCurrentState == MEDIA_PLAYER_STATE.PAUSED
                    || mCurrentState == MEDIA_PLAYER_STATE.END)) {
                // seekTo() is issued before start(), so playback begins at iSeek. The seek
                // completes asynchronously and is reported as MESSAGE_ON_SEEK_COMPLETE.
                mKsyMediaPlayer.seekTo(iSeek);
                mKsyMediaPlayer.start();
                mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
            }
        }
    }

    private void ResetForKSY()
    {
        if (mKsyMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
                mKsyMediaPlayer.reset();
            }
        }
        mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
    }

    private void StopForKSY()
    {
        Log.i(TAG, "StopForKSY() start");
        if (mKsyMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
                // STOPPING is visible to onFrameAvailable() only while stop() runs. It is then
                // overwritten by STOPPED, and below that by NOT_READY.
                mCurrentState = MEDIA_PLAYER_STATE.STOPPING;
                mKsyMediaPlayer.stop();
                mCurrentState = MEDIA_PLAYER_STATE.STOPPED;
            }
        }
        mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
        Log.i(TAG, "StopForKSY() end");
    }

    private void RePlayForKSY() {
        if (mKsyMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
                mKsyMediaPlayer.start();
                mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
            }
        }
    }

    private void PauseForKSY() {
        Log.i(TAG, "PauseForKSY() start");
        if (mKsyMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
                mCurrentState = MEDIA_PLAYER_STATE.PAUSING;
                mKsyMediaPlayer.pause();
                mCurrentState = MEDIA_PLAYER_STATE.PAUSED;
            }
        }
        Log.i(TAG, "PauseForKSY() end");
    }

    private int GetVideoWidthForKSY() {
        if (mKsyMediaPlayer != null) {
            return mKsyMediaPlayer.getVideoWidth();
        }
        return 0;
    }

    private int GetVideoHeightForKSY() {
        if (mKsyMediaPlayer != null) {
            return mKsyMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    private int GetDurationForKSY() {
        if (mKsyMediaPlayer != null) {
            return (int)mKsyMediaPlayer.getDuration();
        }
        return -1;
    }
    /**
     * KSY Player
     */


    /**
     * android Player
     */
    synchronized final void UnLoadForAndroid() {
        // Skips stop() when the state is NOT_READY or ERROR. It releases the Surface,
        // SurfaceTexture and external texture before releasing the player itself. Whatever happens
        // inside the try, it then nulls the player, resets the error codes to zero and calls
        // QuitApplication().
        Log.i(TAG, "UnLoadForAndroid() start");
        if (mAndroidMediaPlayer != null) {
            try {
                if (mCurrentState != MEDIA_PLAYER_STATE.NOT_READY
                        && mCurrentState != MEDIA_PLAYER_STATE.ERROR) {
                    Log.i(TAG, "UnLoadForAndroid() mAndroidMediaPlayer.stop() start");
                    mCurrentState = MEDIA_PLAYER_STATE.STOPPING;
                    mAndroidMediaPlayer.stop();
                    mCurrentState = MEDIA_PLAYER_STATE.STOPPED;
                    Log.i(TAG, "UnLoadForAndroid() mAndroidMediaPlayer.stop() end");
                }

                Log.i(TAG, "UnLoadForAndroid() mAndroidMediaPlayer.release() start");
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release();
                    mSurfaceTexture = null;
                }
                if(mSurfaceTextureID != -1) {
                    int[] textures = new int[1];
                    textures[0] = mSurfaceTextureID;
                    GLES20.glDeleteTextures(1, textures, 0);
                    mSurfaceTextureID = -1;
                }
                mAndroidMediaPlayer.release();
                Log.i(TAG, "UnLoadForAndroid() mAndroidMediaPlayer.release() end");

            } catch (Exception ex) {
                Log.e(TAG, "", ex);
            }
            mAndroidMediaPlayer = null;
            mErrorCode = 0;
            mErrorCodeExtra = 0;
            QuitApplication();
        }
        Log.i(TAG, "UnLoadForAndroid() end");
    }

    /**
     * Follows the same steps as LoadForKSY() with android.media.MediaPlayer. It is declared to
     * throw IOException because the file-path setDataSource() call sits outside any try, and
     * Load() catches that exception.
     */
    private boolean LoadForAndroid(String path) throws IOException {
        boolean bLoad = false;
        int  initNum = 0;
        UnLoadForAndroid();
        InitApplication();

        mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
        mAndroidMediaPlayer =  new android.media.MediaPlayer();
        Log.i(TAG, "new android.media.MediaPlayer");
        mAndroidMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mUpdate = false;
        Log.i(TAG, "load new file path is: " + path);
        if (path.contains("file://")) {
            String nePath = path.replace("file://", "");
            File oFile = new File(nePath);
            Log.i(TAG, "file path is: " + oFile.getAbsolutePath());
            if (!oFile.exists()) {
                return bLoad;
            } else {
                Log.i(TAG, "setDataSource file path is: " + oFile.getAbsolutePath());
                mAndroidMediaPlayer.setDataSource(oFile.getAbsolutePath());
            }
        } else {
            if (path.contains("://")) {
                try {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("rtsp_transport", "tcp"); // TCP mode on RTSP
                    headers.put("max_analyze_duration", "500");
                    mAndroidMediaPlayer.setDataSource(mUnityActivity, Uri.parse(path), headers);
                } catch (IOException e) {
                    Log.e(TAG, "Error mAndroidMediaPlayer.setDataSource() : " + path);
                    e.printStackTrace();
                    return bLoad;
                }
            } else {
                if (mSplitOBB){
                    try {
                        ZipResourceFile expansionFile = new ZipResourceFile(mStrOBBName);
                        Log.e(TAG, mStrOBBName + " " + path);
                        AssetFileDescriptor fd = expansionFile.getAssetFileDescriptor("assets/" + path);
                        ZipResourceFile.ZipEntryRO[] allEntries = expansionFile.getAllEntries();
                        for (initNum = 0; initNum < allEntries.length; initNum++){
                            Log.e(TAG, allEntries[initNum].mFileName);
                        }
                        Log.e(TAG, fd + " ");
                        // Passes the start offset and length because an asset descriptor can point
                        // into a larger file. This way the player reads only that entry's bytes.
                        mAndroidMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                        fd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return bLoad;
                    }
                } else {
                    try{
                        AssetFileDescriptor fd = mUnityActivity.getAssets().openFd(path);
                        mAndroidMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                        fd.close();
                    } catch(IOException e) {
                        Log.e(TAG, "Error mAndroidMediaPlayer.setDataSource() : " + path);
                        e.printStackTrace();
                        return bLoad;
                    }
                }
            }
        }

        if (mSurfaceTextureID == -1) {
            mSurfaceTextureID = InitExtTexture();
            Log.i(TAG, "create new ext texture: " + String.valueOf(mSurfaceTextureID));
        }

        mSurfaceTexture = new SurfaceTexture(mSurfaceTextureID);
        mSurfaceTexture.setOnFrameAvailableListener(this);

        mSurface = new Surface(mSurfaceTexture);
        mAndroidMediaPlayer.setSurface(mSurface);

        mAndroidMediaPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                Log.i(TAG, "onPrepared() threadId=" + Thread.currentThread().getId());
                mHandler.sendEmptyMessage(MESSAGE_ON_PREPARED);
                mp.start();
            }
        });
        mAndroidMediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                Log.i(TAG, "onCompletion() threadId=" + Thread.currentThread().getId());
                mHandler.sendEmptyMessage(MESSAGE_ON_COMPLETION);
            }
        });
        mAndroidMediaPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                Log.i(TAG, "onError() threadId=" + Thread.currentThread().getId());
                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_ERROR, what, extra));
                return true;
            }
        });
        mAndroidMediaPlayer.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                Log.i(TAG, "onSeekComplete() threadId=" + Thread.currentThread().getId());
                mHandler.sendEmptyMessage(MESSAGE_ON_SEEK_COMPLETE);
            }
        });
        mAndroidMediaPlayer.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_INFO, what, extra));
                return true;
            }
        });
        // Asynchronous. The true returned below means only that preparation was requested.
        mAndroidMediaPlayer.prepareAsync();

        bLoad = true;

        return bLoad;
    }

    private void SetLoopingForAndroid(boolean bLoop) {
        if (mAndroidMediaPlayer != null) {
            mAndroidMediaPlayer.setLooping(bLoop);
        }
    }

    private void SetVolumeForAndroid(float fVloume) {
        if (mAndroidMediaPlayer != null) {
            mAndroidMediaPlayer.setVolume(fVloume, fVloume);
        }
    }

    private void SetSeekPositionForAndroid(int iSeek) {
        if (mAndroidMediaPlayer != null) {
            if ((mCurrentState == MEDIA_PLAYER_STATE.READY
                    || mCurrentState == MEDIA_PLAYER_STATE.PLAYING
                    || mCurrentState == MEDIA_PLAYER_STATE.PAUSED)) {
                mAndroidMediaPlayer.seekTo(iSeek);
            }
        }
    }

    private long GetSeekPositionForAndroid() {
        if (mAndroidMediaPlayer != null) {
            if ((mCurrentState == MEDIA_PLAYER_STATE.READY
                    || mCurrentState == MEDIA_PLAYER_STATE.PLAYING
                    || mCurrentState == MEDIA_PLAYER_STATE.PAUSED)) {
                try {
                    mCurrentSeekPosition = mAndroidMediaPlayer.getCurrentPosition();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        return mCurrentSeekPosition;
    }

    private void PlayForAndroid(int iSeek)
    {
        if (mAndroidMediaPlayer != null) {
            if ((mCurrentState == MEDIA_PLAYER_STATE.READY
                    || mCurrentState == MEDIA_PLAYER_STATE.PAUSED
                    || mCurrentState == MEDIA_PLAYER_STATE.END)) {
                mAndroidMediaPlayer.seekTo(iSeek);
                mAndroidMediaPlayer.start();
                mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
            }
        }
    }

    private void ResetForAndroid()
    {
        if (mAndroidMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
                mAndroidMediaPlayer.reset();
            }
        }
        mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
    }

    private void StopForAndroid()
    {
        Log.i(TAG, "StopForAndroid() start");
        if (mAndroidMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
                mCurrentState = MEDIA_PLAYER_STATE.STOPPING;
                mAndroidMediaPlayer.stop();
                mCurrentState = MEDIA_PLAYER_STATE.STOPPED;
            }
        }
        mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
        Log.i(TAG, "StopForAndroid() end");
    }

    private void RePlayForAndroid()
    {
        if (mAndroidMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
                mAndroidMediaPlayer.start();
                mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
            }
        }
    }

    private void PauseForAndroid()
    {
        Log.i(TAG, "PauseForAndroid() start");
        if (mAndroidMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
                mCurrentState = MEDIA_PLAYER_STATE.PAUSING;
                mAndroidMediaPlayer.pause();
                mCurrentState = MEDIA_PLAYER_STATE.PAUSED;
            }
        }
        Log.i(TAG, "PauseForAndroid() end");
    }

    private int GetVideoWidthForAndroid() {
        if (mAndroidMediaPlayer != null) {
            return mAndroidMediaPlayer.getVideoWidth();
        }
        return 0;
    }

    private int GetVideoHeightForAndroid() {
        if (mAndroidMediaPlayer != null) {
            return mAndroidMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    private int GetDurationForAndroid() {
        if (mAndroidMediaPlayer != null) {
            return mAndroidMediaPlayer.getDuration();
        }
        return -1;
    }
    /**
     * Android Player
     */


    /**
     * MIUI Player
     */
    synchronized final void UnLoadForMiui() {
        // Same guards and release order as UnLoadForAndroid(), applied to the miui.media player.
        Log.i(TAG, "UnLoadForMiui() start");
        if (mMiuiMediaPlayer != null) {
            try {
                if (mCurrentState != MEDIA_PLAYER_STATE.NOT_READY
                        && mCurrentState != MEDIA_PLAYER_STATE.ERROR) {
                    Log.i(TAG, "UnLoadForMiui() mMiuiMediaPlayer.stop() start");
                    mCurrentState = MEDIA_PLAYER_STATE.STOPPING;
                    mMiuiMediaPlayer.stop();
                    mCurrentState = MEDIA_PLAYER_STATE.STOPPED;
                    Log.i(TAG, "UnLoadForMiui() mMiuiMediaPlayer.stop() end");
                }

                Log.i(TAG, "UnLoadForMiui() mMiuiMediaPlayer.release() start");
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release();
                    mSurfaceTexture = null;
                }
                if (mSurfaceTextureID != -1) {
                    int[] textures = new int[1];
                    textures[0] = mSurfaceTextureID;
                    GLES20.glDeleteTextures(1, textures, 0);
                    mSurfaceTextureID = -1;
                }
                mMiuiMediaPlayer.release();
                Log.i(TAG, "UnLoadForMiui() mMiuiMediaPlayer.release() end");
            } catch (Exception ex) {
                Log.e(TAG, "", ex);
            }
            mMiuiMediaPlayer = null;
            mErrorCode = 0;
            mErrorCodeExtra = 0;
            QuitApplication();
        }
        Log.i(TAG, "UnLoadForMiui() end");
    }

    /**
     * Same flow as LoadForAndroid() but for miui.media.MediaPlayer, except that no audio stream
     * type is set.
     */
    private boolean LoadForMiui(String path) {
        boolean bLoad = false;
        int  initNum = 0;
        UnLoadForMiui();
        InitApplication();

        mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
        mMiuiMediaPlayer = new MediaPlayer();
        Log.i(TAG, "new miui.media.MediaPlayer");

        mUpdate = false;
        Log.i(TAG, "load new file path is: " + path);
        if (path.contains("file://")) {
            String nePath = path.replace("file://", "");
            File oFile = new File(nePath);
            Log.i(TAG, "file path is: " + oFile.getAbsolutePath());
            if (!oFile.exists()) {
                return bLoad;
            } else {
                Log.i(TAG, "setDataSource file path is: " + oFile.getAbsolutePath());
                mMiuiMediaPlayer.setDataSource(oFile.getAbsolutePath());
            }
        } else {
            if (path.contains("://")) {
                try {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("rtsp_transport", "tcp"); // TCP mode on RTSP
                    headers.put("max_analyze_duration", "500");
                    mMiuiMediaPlayer.setDataSource(mUnityActivity, Uri.parse(path), headers);
                } catch (IOException e) {
                    Log.e(TAG, "Error mMiuiMediaPlayer.setDataSource() : " + path);
                    e.printStackTrace();
                    return bLoad;
                }
            } else {
                if (mSplitOBB){
                    try {
                        ZipResourceFile expansionFile = new ZipResourceFile(mStrOBBName);
                        Log.e(TAG, mStrOBBName + " " + path);
                        AssetFileDescriptor fd = expansionFile.getAssetFileDescriptor("assets/" + path);
                        ZipResourceFile.ZipEntryRO[] allEntries = expansionFile.getAllEntries();
                        for (initNum = 0; initNum < allEntries.length; initNum++){
                            Log.e(TAG, allEntries[initNum].mFileName);
                        }
                        Log.e(TAG, fd + " ");
                        mMiuiMediaPlayer.setDataSource(fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength());
                        fd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return bLoad;
                    }
                } else {
                    try{
                        AssetFileDescriptor fd = mUnityActivity.getAssets().openFd(path);
                        mMiuiMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                        fd.close();
                    } catch(IOException e) {
                        Log.e(TAG, "Error mMiuiMediaPlayer.setDataSource() : " + path);
                        e.printStackTrace();
                        return bLoad;
                    }
                }
            }
        }

        if (mSurfaceTextureID == -1) {
            mSurfaceTextureID = InitExtTexture();
            Log.i(TAG, "create new ext texture: " + String.valueOf(mSurfaceTextureID));
        }

        mSurfaceTexture = new SurfaceTexture(mSurfaceTextureID);
        mSurfaceTexture.setOnFrameAvailableListener(this);

        mSurface = new Surface(mSurfaceTexture);
        mMiuiMediaPlayer.setSurface(mSurface);

        mMiuiMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i(TAG, "onPrepared() threadId=" + Thread.currentThread().getId());
                mHandler.sendEmptyMessage(MESSAGE_ON_PREPARED);
                mp.start();
            }
        });
        mMiuiMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i(TAG, "onCompletion() threadId=" + Thread.currentThread().getId());
                mHandler.sendEmptyMessage(MESSAGE_ON_COMPLETION);
            }
        });
        mMiuiMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i(TAG, "onError() threadId=" + Thread.currentThread().getId());
                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_ERROR, what, extra));
                return true;
            }
        });
        mMiuiMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                Log.i(TAG, "onSeekComplete() threadId=" + Thread.currentThread().getId());
                mHandler.sendEmptyMessage(MESSAGE_ON_SEEK_COMPLETE);
            }
        });
        mMiuiMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_INFO, what, extra));
                return true;
            }
        });
        mMiuiMediaPlayer.prepareAsync();

        bLoad = true;

        return bLoad;
    }

    private void SetLoopingForMiui(boolean bLoop) {
        if (mMiuiMediaPlayer != null) {
            mMiuiMediaPlayer.setLooping(bLoop);
        }
    }

    private void SetVolumeForMiui(float fVloume) {
        if (mMiuiMediaPlayer != null) {
            mMiuiMediaPlayer.setVolume(fVloume, fVloume);
        }
    }

    private void SetSeekPositionForMiui(int iSeek) {
        if (mMiuiMediaPlayer != null) {
            if ((mCurrentState == MEDIA_PLAYER_STATE.READY
                    || mCurrentState == MEDIA_PLAYER_STATE.PLAYING
                    || mCurrentState == MEDIA_PLAYER_STATE.PAUSED)) {
                mMiuiMediaPlayer.seekTo(iSeek);
            }
        }
    }

    private long GetSeekPositionForMiui() {
        if (mMiuiMediaPlayer != null) {
            if ((mCurrentState == MEDIA_PLAYER_STATE.READY
                    || mCurrentState == MEDIA_PLAYER_STATE.PLAYING
                    || mCurrentState == MEDIA_PLAYER_STATE.PAUSED)) {
                try {
                    mCurrentSeekPosition = mMiuiMediaPlayer.getCurrentPosition();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        return mCurrentSeekPosition;
    }

    private void PlayForMiui(int iSeek)
    {
        if (mMiuiMediaPlayer != null) {
            if ((mCurrentState == MEDIA_PLAYER_STATE.READY
                    || mCurrentState == MEDIA_PLAYER_STATE.PAUSED
                    || mCurrentState == MEDIA_PLAYER_STATE.END)) {
                mMiuiMediaPlayer.seekTo(iSeek);
                mMiuiMediaPlayer.start();
                mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
            }
        }
    }

    private void ResetForMiui()
    {
        if (mMiuiMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
                mMiuiMediaPlayer.reset();
            }
        }
        mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
    }

    private void StopForMiui()
    {
        Log.i(TAG, "StopForMiui() start");
        if (mMiuiMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
                mCurrentState = MEDIA_PLAYER_STATE.STOPPING;
                mMiuiMediaPlayer.stop();
                mCurrentState = MEDIA_PLAYER_STATE.STOPPED;
            }
        }
        mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
        Log.i(TAG, "StopForMiui() end");
    }

    private void RePlayForMiui()
    {
        if (mMiuiMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
                mMiuiMediaPlayer.start();
                mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
            }
        }
    }

    private void PauseForMiui()
    {
        Log.i(TAG, "PauseForMiui() start");
        if (mMiuiMediaPlayer != null) {
            if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
                mCurrentState = MEDIA_PLAYER_STATE.PAUSING;
                mMiuiMediaPlayer.pause();
                mCurrentState = MEDIA_PLAYER_STATE.PAUSED;
            }
        }
        Log.i(TAG, "PauseForMiui() end");
    }

    private int GetVideoWidthForMiui() {
        if (mMiuiMediaPlayer != null) {
            return mMiuiMediaPlayer.getVideoWidth();
        }
        return 0;
    }

    private int GetVideoHeightForMiui() {
        if (mMiuiMediaPlayer != null) {
            return mMiuiMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    private int GetDurationForMiui() {
        if (mMiuiMediaPlayer != null) {
            return mMiuiMediaPlayer.getDuration();
        }
        return -1;
    }
    /**
     * Miui Player
     */


    final void processMessage(Message msg)
    {
        // Runs on the handler thread in the order the player callbacks were posted. It is the only
        // place that sets READY, END or ERROR.
        switch (msg.what) {
            case MESSAGE_ON_PREPARED: {
                Log.i(TAG, "MESSAGE_ON_PREPARED threadId=" + Thread.currentThread().getId());
                mCurrentState = MEDIA_PLAYER_STATE.READY;
                mCurrentSeekPercent = 0;
                if(mControlListener != null){
                    mControlListener.onPrepared();
                }
                break;
            }
            case MESSAGE_ON_COMPLETION: {
                Log.i(TAG, "MESSAGE_ON_COMPLETION threadId=" + Thread.currentThread().getId());
                // END is a state Play() accepts, so a finished video can be restarted at any
                // position.
                mCurrentState = MEDIA_PLAYER_STATE.END;
                if(mControlListener != null){
                    mControlListener.onCompletion();
                }
                break;
            }
            case MESSAGE_ON_ERROR: {
                Log.i(TAG, "MESSAGE_ON_ERROR threadId=" + Thread.currentThread().getId());
                // Kept for GetError() and GetErrorExtra() until the next unload resets them to
                // zero. In the ERROR state, the Android and MIUI unloads skip their stop() call.
                mErrorCode = msg.arg1;
                mErrorCodeExtra = msg.arg2;
                mCurrentState = MEDIA_PLAYER_STATE.ERROR;
                if(mControlListener != null){
                    mControlListener.onError(msg.arg1,msg.arg2);
                }
                break;
            }
            case MESSAGE_ON_SEEK_COMPLETE: {
                Log.i(TAG, "MESSAGE_ON_SEEK_COMPLETE threadId=" + Thread.currentThread().getId());
                if(mControlListener != null){
                    mControlListener.onSeekComplete();
                }
                break;
            }
            case MESSAGE_ON_INFO: {
                Log.i(TAG, "MESSAGE_ON_INFO threadId=" + Thread.currentThread().getId());
                // Only the four recognized info codes reach the listener. Any other code is
                // dropped.
                switch(msg.arg1){
                    case 701:{ // buffering start
                        if(mControlListener != null){
                            mControlListener.onOnLineBufferingStart();
                        }
                        break;
                    }
                    case 702:{ // buffering end
                        if(mControlListener != null){
                            mControlListener.onOnLineBufferingEnd();
                        }
                        break;
                    }
                    case 40020:{ // player suggests a reload
                        if(mControlListener != null){
                            mControlListener.onSuggestReload();
                        }
                        break;
                    }
                    case 801: // not seekable
                        if(mControlListener != null){
                            mControlListener.onNotSeekable();
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * Grabs a frame and caps its size the same way getThumbnailAtTimeForAndroid() does, then
     * encodes it to PNG itself. Returns null if no frame could be read.
     */
    public static byte[] getThumbnailAtTimeForTest(long usec, String path) {
        byte[] thumbnail = null;
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // 在time位置的缩略图
            bitmap = retriever.getFrameAtTime(usec);
        }catch (Exception e){
            Log.e(TAG, "getThumbnailAtTimeForTest", e);
        }catch (OutOfMemoryError e) {
            Log.w(TAG, "getThumbnailAtTimeForTest retriever.getFrameAtTime OOM");
        } finally{
            if(retriever != null){
                try{
                    retriever.release();
                }catch(Exception e){
                    Log.e(TAG, "getThumbnailAtTimeForTest", e);
                }
            }
        }
        if (bitmap == null){
            thumbnail = null;
        }else{
            try{
                // Caps the longer side at 512 and keeps the aspect ratio. A 1920x1080 frame gets
                // scale 512/1920 and becomes 512x288; frames already within 512 are left as they
                // are.
                int Range = 512;

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int max = Math.max(w, h);
                if(max > Range){
                    float scale = Range / (float)max;
                    int scaledW = Math.round(scale * w);
                    int scaledH = Math.round(scale * h);
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
                }
            }catch(OutOfMemoryError e){
                // If scaling to 512 runs out of memory, it retries at 256, so a 1920x1080 frame
                // becomes 256x144.
                Log.w(TAG, "getThumbnailAtTimeForTest get 512 OOM");
                int Range = 256;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int max = Math.max(w, h);
                float scale = Range / (float)max;
                int scaledW = Math.round(scale * w);
                int scaledH = Math.round(scale * h);
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();   //字节输出流
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);      //将bitmap转换成字节数组输出流，也可换为其它格式位图,参数二为质量
            thumbnail = baos.toByteArray();
        }
        return thumbnail;
    }

    /**
     * Picks the miui.media or the android.media retriever by Utils.isMIUI(). Returns null when no
     * frame was obtained.
     */
    public static byte[] getThumbnailAtTime(long usec, String path) {
        return getCompressedBytes(getThumbnailBitmapAtTime(usec,path), Bitmap.CompressFormat.PNG);
    }

    /**
     * Returns TYPE_UNKNOWN (0) when no frame can be read. Otherwise it returns exactly one of
     * TYPE_NORMAL or TYPE_360, plus at most one layout flag.
     */
    public static int getVideoPattern(String path){
        int ret = TYPE_UNKNOWN;
        boolean topBottom = false;
        boolean leftRight = false;
        boolean isNormal = true;

        // Always uses the android.media retriever, at 5,000,000 microseconds, which is 5 seconds
        // into the video.
        Bitmap bitmap = getThumbnailAtTimeForAndroid(5000000L,path);

        if(bitmap == null){
            Log.d(TAG, "getVideoPattern error： can not get thumbnail bitmap of video:  " + path);
            return ret;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight(); 

        // getPixels() fills packed ARGB ints row by row, so pixel (x, y) sits at pix[y * width +
        // x].
        int[] pix = new int[width * height]; 
        bitmap.getPixels(pix, 0, width, 0, 0, width, height); 

        //step 1 : judge left right pattern
        leftRight = isLeftRightPattern(pix, width, height);

        //step 2 : judge top bottom pattern
        topBottom = isUpDownPattern(pix, width, height);

        //step 3 : judge is normal or panorama
        isNormal = !isPanoramaPattern(pix, width, height);

        // When both layout tests pass, left-right wins. For example, a normal video that passes
        // only the top-bottom test returns 1 | 16 = 17.
        if(isNormal){
            ret |= TYPE_NORMAL;
        }else{
            ret |= TYPE_360;
        }

        if (leftRight){
            ret |= TYPE_LEFT_RIGHT;
        } else if (topBottom) {
            ret |= TYPE_TOP_BOTTOM;
        }

        return ret;
    }

    /**
     * Sums the brightness of the first three columns in each row, then counts rows whose average
     * is above 0.9 and rows whose average is below 0.1. Returns true if either count covers more
     * than 90% of the rows.
     */
    private static boolean isTitleSequence(int[] pix,int width,int height){
        int[] rowBrightness = new int[height];
        for(int i=0; i<height; i++){
            for(int j=0; j<3; j++){
                rowBrightness[i] += getBrightness(pix[i * width + j]);
            }
        }

        int count_1 = 0;
        int count_0 = 0;
        final double threshold = 0.9;
        for(int i=0; i<height; i++){
            if(rowBrightness[i]/3.0f > threshold){
                count_1++;
            } 

            if(rowBrightness[i]/3.0f < 0.1){
                count_0++;
            } 
        }
        return ((float)count_1 / height > threshold || (float)count_0 / height > threshold);
    }

    /**
     * Builds one profile per half. Entry i is the total brightness of row i over the left columns,
     * and the matching entry is the same total over the right columns. With width 5, columns 0–1
     * form the left half and columns 2–4 the right. A correlation above 0.97 counts as
     * side-by-side.
     */
    private static boolean isLeftRightPattern(int[] pix,int width,int height){
        boolean ret = false;
        int[] leftBrightness = new int[height];
        int[] rightBrightness = new int[height];

        for(int i=0; i<height; i++){
            for(int j=0; j<width/2; j++){
                leftBrightness[i] += getBrightness(pix[i * width + j]);
            }

            for(int j=width/2; j<width; j++){
                rightBrightness[i] += getBrightness(pix[i * width + j]);
            }
        }

        float CorrValue = getCorrValue(leftBrightness, rightBrightness);
        if(CorrValue > 0.97){
            ret = true;
        }    

        return ret;
    }

    /**
     * The same test turned sideways. Entry i sums column i over the top rows and over the bottom
     * rows, and with an odd height the middle row goes to the bottom half.
     */
    private static boolean isUpDownPattern(int[] pix,int width,int height){
        boolean ret = false;
        int[] topBrightness = new int[width];
        int[] bottomBrightness = new int[width];

        for(int i=0; i<width; i++){
            for(int j=0; j<height/2; j++){
                topBrightness[i] += getBrightness(pix[j * width + i]);
            }

            for(int j=height/2; j<height; j++){
                bottomBrightness[i] += getBrightness(pix[j * width + i]);
            }
        }

        float CorrValue = getCorrValue(topBrightness, bottomBrightness);
        if(CorrValue > 0.97){
            ret = true;
        }

        return ret;
    }

    /**
     * Compares the three leftmost and three rightmost columns row by row. If their profiles
     * correlate above 0.95, getVideoPattern() reports TYPE_360.
     */
    private static boolean isPanoramaPattern(int[] pix,int width,int height){
        boolean ret = false;
        int[] leftingBrightness = new int[height];
        int[] rightingBrightness = new int[height];
        int PanoramaEdge = 3;

        for(int i=0; i<height; i++){
            for(int j=0; j<PanoramaEdge; j++){
                leftingBrightness[i] += getBrightness(pix[i * width + j]);
            }

            for(int j=width-PanoramaEdge; j<width; j++){
                rightingBrightness[i] += getBrightness(pix[i * width + j]);
            }
        }

        float CorrValue = getCorrValue(leftingBrightness, rightingBrightness);
        if(CorrValue > 0.95){
            ret = true;
        }

        return ret;

    }

    /**
     * Reduces two brightness profiles to one score. Each profile is scaled to a peak of 1 and
     * smoothed with a 3-point median, then the mean-centered, std-scaled products are summed.
     * Every caller builds both arrays with the same length, which the copy loop relies on.
     */
    private static float getCorrValue(int[] firstArr, int[] secondArr){
        float CorrValue = 0.0f;

        float[] firstArray = new float[firstArr.length];
        float[] secondArray = new float[secondArr.length];

        for(int i=0; i< firstArr.length; i++){
            firstArray[i] = firstArr[i];
            secondArray[i] = secondArr[i];
        }

        //step 1 uniform array by max value
        uniformArrayByMaxValue(firstArray);
        uniformArrayByMaxValue(secondArray);

        //step 2 filter array
        medianFilter(firstArray);
        medianFilter(secondArray);

        //step 3 get mean of array
        float firstMean = getMean(firstArray);
        float secondMean = getMean(secondArray);

        //step 4 get standard deviation of array
        float firstStd = getStd(firstArray,firstMean);
        float secondStd = getStd(secondArray,secondMean);

        //step 5 calculate corr value of firstArray and secondArray
        CorrValue = calcCorrValue(firstArray, firstMean, firstStd, secondArray, secondMean, secondStd);
        Log.v("VIDEO PATTERN","Corr Value is:" + CorrValue);

        return CorrValue;
    }

    /**
     * Returns 0 when either standard deviation is 0 (a flat profile), when an array is null, or
     * when the lengths differ. Otherwise it sums the products of the two z-scores over all entries
     * and divides by the length minus one.
     */
    private static float calcCorrValue(float[] firstArray,float firstMean,float firstStd,float[] secondArray,float secondMean,float secondStd){
        float CorrValue = 0f;
        if(0.0f == firstStd || 0.0f == secondStd || null == firstArray || null == secondArray || firstArray.length != secondArray.length){
            return CorrValue;
        }

        for(int i=0; i<firstArray.length; i++){
            CorrValue += (firstArray[i]-firstMean)/firstStd * ((secondArray[i]-secondMean)/secondStd); 
        }

        CorrValue /= firstArray.length - 1;

        return CorrValue;
    }

    /**
     * Population standard deviation, with 0 for null input. For example, [0.25, 0.5, 1] with mean
     * ≈0.583 gives sqrt((0.111 + 0.007 + 0.174) / 3) ≈ 0.312.
     */
    private static float getStd(float[] array,float mean){
        float std = 0f;
        if(null != array){
            for(int i=0; i<array.length; i++){
                std += (mean - array[i]) * (mean - array[i]);
            }

            std = (float) Math.sqrt(std/array.length);
        }

        return std;
    }

    /**
     * Returns 0 for null or empty input. For example, [0.25, 0.5, 1] averages to about 0.583.
     */
    private static float getMean(float[] array){
        float mean = 0f;
        if(null == array || 0 == array.length){
            return mean;
        }

        for(int i=0; i<array.length; i++){
            mean += array[i];
        }

        mean = mean / array.length;

        return mean;
    }

    /**
     * Pads a copy with the first value at the front and the last value at the end, so every
     * element has two neighbors, then writes the medians back in place. For example, [3,9,1,5]
     * pads to [3,3,9,1,5,5] and filters to [3,3,5,5]. Arrays of length 0 or 1 are left unchanged.
     */
    private static void medianFilter(float[] array){

        if(null != array && 0 != array.length && 1 != array.length){
            int len = array.length;
            float[] filterArr = new float[len + 2];

            System.arraycopy(array, 0, filterArr, 1, len);

            filterArr[0] = array[0];
            filterArr[len + 1] = array[len - 1];

            _medianFilter(filterArr, array);
        }   
    }

    /**
     * Slides a window of three values over the padded array. Two selection-sort passes put the
     * window in order, and its middle value becomes output i - 1, so the output is two entries
     * shorter than filterArr.
     */
    private static void _medianFilter(float[] filterArr,float[] array){
        if(null == filterArr || filterArr.length < 2){
            return;
        }

        float[] boxArray = new float[3];

        for(int i=1; i<filterArr.length - 1; i++){
            for(int j=0; j<boxArray.length; j++){
                boxArray[j] = filterArr[i - 1 + j];
            }

            for(int x=0; x<2; x++){
                int min = x;
                for(int y=x + 1; y<3; y++){
                    if(boxArray[y] < boxArray[min]){
                        min = y;
                    }
                }

                float temp = boxArray[min];
                boxArray[min] = boxArray[x];
                boxArray[x] = temp;
            }

            array[i - 1] = boxArray[1];
        }
    }

    /**
     * Divides every entry by the largest one so the peak becomes 1; for example, [2,4,8] becomes
     * [0.25,0.5,1]. An all-zero profile stays all zero.
     */
    private static void uniformArrayByMaxValue(float[] array){
        if(null != array){
            float max = Float.MIN_VALUE;
            for(int i=0; i<array.length; i++){
                if(array[i] > max){
                    max = array[i];
                }
            }  

            if (max > 0.0){
                for(int i=0; i<array.length; i++){
                    array[i] /= max;
                }  
            }
        }  
    }

    /**
     * Weighted brightness of a packed color, ignoring alpha. 0xFF8040 gives 0.3*255 + 0.6*128 +
     * 0.1*64 = 159.7, truncated to 159, and results always fall in 0–255.
     */
    private static int getBrightness(int rgb){
        int red = (rgb >> 16)&0xff;
        int green = (rgb >> 8)&0xff;
        int blue = rgb&0xff;
        return (int) (0.3 * red + 0.6 * green + 0.1 * blue);
    }

    /**
     * Chooses the retriever by Utils.isMIUI(). Both paths apply the same 512/256 size cap.
     */
    private static Bitmap getThumbnailBitmapAtTime(long usec, String path){
        Bitmap bitmap = null;
        if(Utils.isMIUI())
        {
            bitmap = getThumbnailAtTimeForMiui(usec, path);
        }
        else
        {
            bitmap = getThumbnailAtTimeForAndroid(usec, path);
        }
        return bitmap;
    }

    /**
     * Requests the frame at time -1 and returns it as PNG bytes, or null if no frame was read.
     */
    public static byte[] getThumbnail(String path)
    {
        return getThumbnailAtTime(-1, path);
    }

    /**
     * Returns null when the retriever fails, throws or runs out of memory. The retriever is
     * released in every case, including failure.
     */
    private static Bitmap getThumbnailAtTimeForAndroid(long usec, String path) {
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // 在usec位置的缩略图
            bitmap = retriever.getFrameAtTime(usec);
        }catch (Exception e){
            Log.e(TAG, "getThumbnailAtTimeForAndroid", e);
        }catch (OutOfMemoryError e) {
            Log.w(TAG, "getThumbnailAtTimeForAndroid retriever.getFrameAtTime OOM");
        } finally{
            if(retriever != null){
                try{
                    retriever.release();
                }catch(Exception e){
                    Log.e(TAG, "getThumbnailAtTimeForAndroid", e);
                }
            }
        }
        if (bitmap != null){
            try{
                int Range = 512;

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int max = Math.max(w, h);
                if(max > Range){
                    float scale = Range / (float)max;
                    int scaledW = Math.round(scale * w);
                    int scaledH = Math.round(scale * h);
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
                }
            }catch(OutOfMemoryError e){
                Log.w(TAG, "getThumbnailAtTimeForAndroid get 512 OOM");
                int Range = 256;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int max = Math.max(w, h);
                float scale = Range / (float)max;
                int scaledW = Math.round(scale * w);
                int scaledH = Math.round(scale * h);
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
            }
        }

        return bitmap;
    }

    /**
     * Same steps as getThumbnailAtTimeForAndroid(), but with miui.media.MediaMetadataRetriever.
     */
    private static Bitmap getThumbnailAtTimeForMiui(long usec, String path) {
        miui.media.MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        try {
            retriever = new miui.media.MediaMetadataRetriever();
            retriever.setDataSource(path);
            // 在usec位置的缩略图
            bitmap = retriever.getFrameAtTime(usec);
        }catch (Exception e){
            Log.e(TAG, "getThumbnailAtTimeForMiui", e);
        }catch (OutOfMemoryError e) {
            Log.w(TAG, "getThumbnailAtTimeForMiui retriever.getFrameAtTime OOM");
        } finally{
            if(retriever != null){
                try{
                    retriever.release();
                }catch(Exception e){
                    Log.e(TAG, "getThumbnailAtTimeForMiui", e);
                }
            }
        }
        if (bitmap != null){
            try{
                int Range = 512;

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int max = Math.max(w, h);
                if(max > Range){
                    float scale = Range / (float)max;
                    int scaledW = Math.round(scale * w);
                    int scaledH = Math.round(scale * h);
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
                }
            }catch(OutOfMemoryError e){
                Log.w(TAG, "getThumbnailAtTimeForMiui get 512 OOM");
                int Range = 256;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int max = Math.max(w, h);
                float scale = Range / (float)max;
                int scaledW = Math.round(scale * w);
                int scaledH = Math.round(scale * h);
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
            }
        }

        return bitmap;
    }

    /**
     * A null bitmap gives null. Otherwise the whole bitmap is encoded at quality 100 in the
     * requested format.
     */
    private static byte[] getCompressedBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        byte[] thumbnail = null;
        if (bitmap == null){
            thumbnail = null;
        }else{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();   //字节输出流
            bitmap.compress(format, 100, baos);      //将bitmap转换成字节数组输出流，也可换为其它格式位图,参数二为质量
            thumbnail = baos.toByteArray();
        }
        return thumbnail;
    }

    /**
     * Reads the int stored under pref_key_player_type in the default shared preferences. Defaults
     * to PLAYER_TYPE_KSY (2) when the key is absent.
     */
    private static int getPlayerType(Context context){
        final String KEY_PLAYER_TYPE = "pref_key_player_type";
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
        int index = sharePref.getInt(KEY_PLAYER_TYPE,PLAYER_TYPE_KSY);
        return index;
    }

    /**
     * Returns false unless the default preferences hold true under the debug key.
     */
    private static boolean isKSYPlayerLogLevelDebug(Context context){
        final String KEY_KSY_PLAYER_LOG_LEVEL_DEBUG = "pref_key_ksy_player_log_level_is_debug";
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isDebug = sharePref.getBoolean(KEY_KSY_PLAYER_LOG_LEVEL_DEBUG,false);
        return isDebug;
    }

}
