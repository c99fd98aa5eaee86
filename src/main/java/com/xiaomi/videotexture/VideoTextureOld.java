/*
 * Plays a video through one of three players (android.media.MediaPlayer, miui.media.MediaPlayer or
 * KSYMediaPlayer) and decodes its frames into a SurfaceTexture whose external texture native code
 * draws into mUnityTextureID. Every public control method dispatches on mPlayerType, which
 * SetUnityActivity reads from the default shared preferences; any other value falls back to
 * Utils.isMIUI. A Load path builds the player, attaches a Surface and registers callbacks. Those
 * callbacks post messages to a private HandlerThread, where processMessage updates mCurrentState
 * and the error codes and notifies the PlayerControlListener. Callers set the activity and then
 * call Load, wait for onPrepared, call Play, and call UpdateVideoTexture each frame; it renders
 * only after onFrameAvailable has set mUpdate. Static helpers turn one frame of a file into a PNG
 * thumbnail no larger than 512 pixels on a side.
 */
package com.xiaomi.videotexture;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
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
import com.ksyun.media.player.KSYMediaPlayer.KSYDecodeMode;
import com.xiaomi.videotexture.VideoTexture.MEDIA_PLAYER_STATE;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import miui.media.MediaPlayer;

/**
 * The class is its own frame-available listener, so each SurfaceTexture created by a Load path
 * reports new decoded frames back to onFrameAvailable on this object.
 */
public class VideoTextureOld implements SurfaceTexture.OnFrameAvailableListener {
	private static final String TAG = "MIVR_VideoTexture";
	private final static int GL_TEXTURE_EXTERNAL_OES = 0x8D65;
	private static final int PLAYER_TYPE_UNKOWN = 0;
	private static final int PLAYER_TYPE_MIUI = 1;
	private static final int PLAYER_TYPE_KSY = 2;
	private static final int PLAYER_TYPE_ANDROID = 3;
	/**
	 * Chooses the back end for every dispatching method. It stays PLAYER_TYPE_UNKOWN until
	 * SetUnityActivity runs; 0 and any value other than 1, 2 or 3 fall through to the Utils.isMIUI
	 * choice between the MIUI and Android players.
	 */
	private int mPlayerType = PLAYER_TYPE_UNKOWN;
	/**
	 * Used as the Context for URL data sources, as the source of the APK asset manager and for the
	 * KSY builder, so SetUnityActivity must run before any Load.
	 */
	private Activity mUnityActivity = null;

	/**
	 * Each Load path creates only its own player. The per-back-end helpers check their own field
	 * for null, so calls aimed at a back end that was never loaded do nothing, apart from the
	 * state changes in Reset and Stop.
	 */
	MediaPlayer mMiuiMediaPlayer = null;
	android.media.MediaPlayer mAndroidMediaPlayer = null;
	private KSYMediaPlayer mKsyMediaPlayer;
	/**
	 * Holds -1 until SetUnityTexture is called; it is passed to RenderScene and to the native
	 * SetWindowSize as the render target.
	 */
	private int mUnityTextureID = -1;
	/**
	 * -1 means no external texture exists. A Load path creates one through InitExtTexture only
	 * while the value is -1; UnLoad and Destroy delete it and set the value back to -1.
	 */
	private int mSurfaceTextureID = -1;
	/**
	 * The SurfaceTexture and its Surface wrap mSurfaceTextureID. Each Load path creates a new
	 * pair, and the unload helpers release the pair before releasing the player.
	 */
	private SurfaceTexture mSurfaceTexture = null;
	private Surface mSurface = null;
	
	
	/**
	 * Returned by GetCurrentSeekPercent; the only write shown here is the reset to 0 when a
	 * prepare completes.
	 */
	int mCurrentSeekPercent = 0;
	/**
	 * Caches the last position read from a player. When the player is missing, is in a state that
	 * is not readable, or throws, the getters return this previous value, which starts at 0.
	 */
	private long mCurrentSeekPosition = 0;
	private String mFileName;
	/**
	 * Only forwarded to the native SetWindowSize; it defaults to true until SetRockchip changes
	 * it.
	 */
	private boolean mRockchip = true;
	/**
	 * When true, bare asset names are read from the zip archive at mStrOBBName, under an "assets/"
	 * prefix, instead of from the APK assets. It must be set before Load.
	 */
	private boolean mSplitOBB = false;
	private String mStrOBBName;
	/**
	 * Set by onFrameAvailable once a frame arrives outside PAUSING and STOPPING. Load and frames
	 * that arrive while pausing or stopping clear it. UpdateVideoTexture renders only while it is
	 * true, and its change from false to true fires onPlayStart.
	 */
	public boolean mUpdate = false;
	/**
	 * Written from the caller's thread by the control methods and from the handler thread by
	 * processMessage. Every player call is guarded by the value it holds.
	 */
	MEDIA_PLAYER_STATE mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;

	static {
		// The native methods below bind to this library when the class is initialised; if the
		// library is missing, loading the class fails with UnsatisfiedLinkError.
		System.loadLibrary("VideoTexturePlugin");
	}

	/**
	 * Its return value becomes mSurfaceTextureID, the texture name that each Load path wraps in a
	 * new SurfaceTexture.
	 */
	public native int InitExtTexture();

	public native void SavePluginObject();

	public native void ClearPluginObject();

	public native void InitApplication();

	public native void QuitApplication();

	public native void SetUnityTextureID(int id);

	/**
	 * Called only from UpdateVideoTexture, with the SurfaceTexture's 4x4 transform, the external
	 * texture id and the target texture id.
	 */
	public native void RenderScene(float[] transform, int surfaceTexture, int unityTexture);

	/**
	 * Reached through the no-argument SetWindowSize, which supplies the player's current video
	 * width and height.
	 */
	public native void SetWindowSize(int width, int height, int unityTextureID, boolean rockchip);

	/**
	 * May be null; every callback site checks it before calling.
	 */
	PlayerControlListener mControlListener;

	public void setPlayerControlListener(PlayerControlListener controlListener) {
		mControlListener = controlListener;
	}
	
	/**
	 * Player callbacks do no work where they fire. They post messages to mHandler, so
	 * processMessage handles them one at a time on this thread. Destroy quits the thread and sets
	 * mHandler to null, so no Load may follow Destroy, because every Load path calls
	 * mHandler.removeMessages first.
	 */
	private HandlerThread mHandlerThread;
	Handler mHandler;

	/**
	 * The thread starts right away, so the callbacks registered by any later Load path always find
	 * a running looper.
	 */
	public VideoTextureOld() {
		mHandlerThread = new HandlerThread("VideoTexture_Player_Callback");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				processMessage(msg);
			}
		};
	}

	/**
	 * Tears down in this order: the external texture, the native application and plugin object,
	 * then the callback thread. glDeleteTextures acts on the GL context current on the calling
	 * thread.
	 */
	public void Destroy() {
		if (mSurfaceTextureID != -1) {
			int mTextureID[] = { mSurfaceTextureID };
			GLES20.glDeleteTextures(1, mTextureID, 0);
			mSurfaceTextureID = -1;
		}
		QuitApplication();
		ClearPluginObject();
		// quitSafely still delivers messages that are already due, so listener callbacks can still
		// arrive shortly after Destroy returns.
		mHandlerThread.quitSafely();
		mHandler = null;
	}

	/**
	 * Only starts the native side; every Load path also calls InitApplication itself after
	 * unloading the previous player.
	 */
	public void Init() {
		InitApplication();
	}

	public void SetFileName(String fileName) {
		mFileName = fileName;
	}

	public void SetRockchip(boolean isRockchip) {
		mRockchip = isRockchip;
	}
	
	public int GetCurrentSeekPercent() {
		return mCurrentSeekPercent;
	}

	/**
	 * Acts only on the KSY back end; it does nothing for the other players and before a KSY load.
	 */
	public void Reload(String url) {
		Log.i(TAG, "Reload() url=" + url + ", threadId=" + Thread.currentThread().getId());
		if(mKsyMediaPlayer != null) {
			mKsyMediaPlayer.reload(url, true);
		}
	}

	/**
	 * Loads mFileName as set by SetFileName and discards the boolean result. Every exception is
	 * caught and printed here, including the IOException that the Android path rethrows unchecked
	 * and a NullPointerException when no file name was set.
	 */
	public void Load() {
		try {
			Load(mFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean Load(String strFileName) {
		if (mPlayerType == PLAYER_TYPE_KSY) {
			return LoadForKSY(strFileName);
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			return LoadForAndroid(strFileName);
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			return LoadForMiui(strFileName);
		} else {
			if (Utils.isMIUI()) {
				return LoadForMiui(strFileName);
			} else {
				return LoadForAndroid(strFileName);
			}
		}
	}

	/**
	 * Uses the same dispatch as Load; each unload helper does nothing while its player field is
	 * null.
	 */
	public void UnLoad() {
		Log.i(TAG, "UnLoad() start");
		if (mPlayerType == PLAYER_TYPE_KSY) {
			UnLoadForKSY();
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			UnLoadForAndroid();
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			UnLoadForMiui();
		} else {
			if (Utils.isMIUI()) {
				UnLoadForMiui();
			} else {
				UnLoadForAndroid();
			}
		}
		Log.i(TAG, "UnLoad() end");
	}

	/**
	 * Must run on the thread whose GL context owns the external texture, because updateTexImage
	 * latches the newest decoded frame into that texture. Nothing is drawn until Play has set
	 * PLAYING and a frame has set mUpdate.
	 */
	public void UpdateVideoTexture() {
		if (mUpdate && mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
			mSurfaceTexture.updateTexImage();
			// Receives the texture-coordinate transform of the latched frame, which RenderScene
			// needs to sample the external texture correctly.
			float[] mMatrix = new float[16];
			mSurfaceTexture.getTransformMatrix(mMatrix);
			RenderScene(mMatrix, mSurfaceTextureID, mUnityTextureID);
		}
	}

	public void SetLooping(boolean bLoop) {
		Log.i(TAG, "SetLooping bLoop=" + bLoop);
		if (mPlayerType == PLAYER_TYPE_KSY) {
			SetLoopingForKSY(bLoop);
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			SetLoopingForAndroid(bLoop);
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			SetLoopingForMiui(bLoop);
		} else {
			if (Utils.isMIUI()) {
				SetLoopingForMiui(bLoop);
			} else {
				SetLoopingForAndroid(bLoop);
			}
		}
	}

	/**
	 * The same value is used for the left and right channels.
	 */
	public void SetVolume(float fVolume) {
		Log.i(TAG, "SetVolume fVolume=" + fVolume);
		if (mPlayerType == PLAYER_TYPE_KSY) {
			SetVolumeForKSY(fVolume);
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			SetVolumeForAndroid(fVolume);
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			SetVolumeForMiui(fVolume);
		} else {
			if (Utils.isMIUI()) {
				SetVolumeForMiui(fVolume);
			} else {
				SetVolumeForAndroid(fVolume);
			}
		}
	}

	/**
	 * The position is passed unchanged to seekTo, in milliseconds for android.media.MediaPlayer.
	 * It is ignored unless the state is READY, PLAYING or PAUSED, and completion is reported later
	 * through onSeekComplete on the handler thread.
	 */
	public void SetSeekPosition(int iSeek) {
		Log.i(TAG, "SetSeekPosition iSeek=" + iSeek);
		if (mPlayerType == PLAYER_TYPE_KSY) {
			SetSeekPositionForKSY(iSeek);
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			SetSeekPositionForAndroid(iSeek);
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			SetSeekPositionForMiui(iSeek);
		} else {
			if (Utils.isMIUI()) {
				SetSeekPositionForMiui(iSeek);
			} else {
				SetSeekPositionForAndroid(iSeek);
			}
		}
	}

	/**
	 * The getters return long and are narrowed to int here. The cast keeps only the low 32 bits,
	 * so a position above Integer.MAX_VALUE would come out negative.
	 */
	public int GetSeekPosition() {
		if (mPlayerType == PLAYER_TYPE_KSY) {
			return (int) GetSeekPositionForKSY();
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			return (int) GetSeekPositionForAndroid();
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			return (int) GetSeekPositionForMiui();
		} else {
			if (Utils.isMIUI()) {
				return (int) GetSeekPositionForMiui();
			} else {
				return (int) GetSeekPositionForAndroid();
			}
		}
	}

	/**
	 * Seeks to iSeek and then starts, but only from READY, PAUSED or END. From PLAYING the call is
	 * ignored, so seeking during playback goes through SetSeekPosition. The state becomes PLAYING
	 * at once, yet drawing still waits for mUpdate.
	 */
	public void Play(int iSeek) {
		Log.i(TAG, "Play iSeek=" + iSeek + ", threadId=" + Thread.currentThread().getId());
		if (mPlayerType == PLAYER_TYPE_KSY) {
			PlayForKSY(iSeek);
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			PlayForAndroid(iSeek);
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			PlayForMiui(iSeek);
		} else {
			if (Utils.isMIUI()) {
				PlayForMiui(iSeek);
			} else {
				PlayForAndroid(iSeek);
			}
		}
	}

	/**
	 * The player is reset only while PLAYING, but the state becomes NOT_READY in every case, so
	 * Play is refused until a new Load reaches READY.
	 */
	public void Reset() {
		if (mPlayerType == PLAYER_TYPE_KSY) {
			ResetForKSY();
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			ResetForAndroid();
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			ResetForMiui();
		} else {
			if (Utils.isMIUI()) {
				ResetForMiui();
			} else {
				ResetForAndroid();
			}
		}
	}

	/**
	 * Leaves the state at NOT_READY, so playing again requires a new Load.
	 */
	public void Stop() {
		Log.i(TAG, "Stop() start");
		if (mPlayerType == PLAYER_TYPE_KSY) {
			StopForKSY();
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			StopForAndroid();
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			StopForMiui();
		} else {
			if (Utils.isMIUI()) {
				StopForMiui();
			} else {
				StopForAndroid();
			}
		}
		Log.i(TAG, "Stop() end");
	}

	/**
	 * Resumes only from PAUSED and, unlike Play, does not seek.
	 */
	public void RePlay() {
		if (mPlayerType == PLAYER_TYPE_KSY) {
			RePlayForKSY();
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			RePlayForAndroid();
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			RePlayForMiui();
		} else {
			if (Utils.isMIUI()) {
				RePlayForMiui();
			} else {
				RePlayForAndroid();
			}
		}
	}

	/**
	 * The state becomes PAUSING before pause() is called, so a frame that arrives during the call
	 * is released by onFrameAvailable instead of marking mUpdate.
	 */
	public void Pause() {
		Log.i(TAG, "Pause() start");
		if (mPlayerType == PLAYER_TYPE_KSY) {
			PauseForKSY();
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			PauseForAndroid();
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			PauseForMiui();
		} else {
			if (Utils.isMIUI()) {
				PauseForMiui();
			} else {
				PauseForAndroid();
			}
		}
		Log.i(TAG, "Pause() end");
	}

	/**
	 * Returns 0 when the dispatched back end has no player.
	 */
	public int GetVideoWidth() {
		if (mPlayerType == PLAYER_TYPE_KSY) {
			return GetVideoWidthForKSY();
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			return GetVideoWidthForAndroid();
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			return GetVideoWidthForMiui();
		} else {
			if (Utils.isMIUI()) {
				return GetVideoWidthForMiui();
			} else {
				return GetVideoWidthForAndroid();
			}
		}
	}

	public int GetVideoHeight() {
		if (mPlayerType == PLAYER_TYPE_KSY) {
			return GetVideoHeightForKSY();
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			return GetVideoHeightForAndroid();
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			return GetVideoHeightForMiui();
		} else {
			if (Utils.isMIUI()) {
				return GetVideoHeightForMiui();
			} else {
				return GetVideoHeightForAndroid();
			}
		}
	}

	/**
	 * Returns -1 when the dispatched back end has no player.
	 */
	public int GetDuration() {
		if (mPlayerType == PLAYER_TYPE_KSY) {
			return GetDurationForKSY();
		} else if (mPlayerType == PLAYER_TYPE_ANDROID) {
			return GetDurationForAndroid();
		} else if (mPlayerType == PLAYER_TYPE_MIUI) {
			return GetDurationForMiui();
		} else {
			if (Utils.isMIUI()) {
				return GetDurationForMiui();
			} else {
				return GetDurationForAndroid();
			}
		}
	}

	public boolean IsUpdateFrame() {
		return mUpdate;
	}

	/**
	 * Stored for RenderScene and SetWindowSize and also handed straight to the native side.
	 */
	public void SetUnityTexture(int unity_texture_id) {
		mUnityTextureID = unity_texture_id;
		SetUnityTextureID(mUnityTextureID);
	}

	/**
	 * Only read by the Load paths, so it must be called before Load to take effect.
	 */
	public void SetSplitOBB(boolean isSplitOBB, String mainOBBName) {
		mSplitOBB = isSplitOBB;
		mStrOBBName = mainOBBName;
	}

	/**
	 * The player type is read once here, so a later preference change takes effect only after
	 * another call.
	 */
	public void SetUnityActivity(Activity act) {
		Log.i(TAG, "set unity activity.");
		mUnityActivity = act;
		mPlayerType = getPlayerType(mUnityActivity);
		Log.i(TAG, "player type = " + mPlayerType);
	}

	/**
	 * Returns the numeric form of mCurrentState through GetValue, for callers that poll state
	 * instead of using the listener.
	 */
	public int GetStatus() {
		return mCurrentState.GetValue();
	}

	/**
	 * Reads the size from the live player; with no player both dimensions are 0, so it is
	 * meaningful only after onPrepared.
	 */
	public void SetWindowSize() {
		SetWindowSize(GetVideoWidth(), GetVideoHeight(),
				mUnityTextureID, mRockchip);
	}

	/**
	 * Holds the what value of the last MESSAGE_ON_ERROR, and GetErrorExtra holds its extra value.
	 * The unload helpers clear both to 0.
	 */
	public int GetError() {
		return mErrorCode;
	}

	public int GetErrorExtra() {
		return mErrorCodeExtra;
	}

	/**
	 * Stops the player unless it is NOT_READY; unlike the other two back ends, ERROR is not
	 * excluded. It then releases the Surface, the SurfaceTexture, the external texture and finally
	 * the player. An exception logs and skips the rest of the try block, but the reference, the
	 * error codes and the native application are still cleared. mCurrentState is left at STOPPED
	 * or its previous value.
	 */
	private void UnLoadForKSY() {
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
				if (mSurface != null) {
					mSurface.release();
					mSurface = null;
				}
				if (mSurfaceTexture != null) {
					mSurfaceTexture.release();
					mSurfaceTexture = null;
				}
				if (mSurfaceTextureID != -1) {
					int mTextureID[] = { mSurfaceTextureID };
					GLES20.glDeleteTextures(1, mTextureID, 0);
					mSurfaceTextureID = -1;
				}
				mKsyMediaPlayer.release();
				Log.i(TAG, "UnLoadForKSY() mKsyMediaPlayer.release() end");
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}

			mKsyMediaPlayer = null;
			mErrorCode = 0;
			mErrorCodeExtra = 0;
			QuitApplication();
		}
		Log.i(TAG, "UnLoadForKSY() end");
	}

	/**
	 * The same teardown as the KSY helper. stop() is skipped in the ERROR state too, since
	 * android.media.MediaPlayer rejects stop() in its error state.
	 */
	private void UnLoadForAndroid() {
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
				if (mSurfaceTextureID != -1) {
					int mTextureID[] = { mSurfaceTextureID };
					GLES20.glDeleteTextures(1, mTextureID, 0);
					mSurfaceTextureID = -1;
				}
				mAndroidMediaPlayer.release();
				Log.i(TAG, "UnLoadForAndroid() mAndroidMediaPlayer.release() end");
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}

			mAndroidMediaPlayer = null;
			mErrorCode = 0;
			mErrorCodeExtra = 0;
			QuitApplication();
		}
		Log.i(TAG, "UnLoadForAndroid() end");
	}

	/**
	 * The same teardown for miui.media.MediaPlayer, again skipping stop() in NOT_READY and ERROR.
	 */
	private void UnLoadForMiui() {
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
					int mTextureID[] = { mSurfaceTextureID };
					GLES20.glDeleteTextures(1, mTextureID, 0);
					mSurfaceTextureID = -1;
				}
				mMiuiMediaPlayer.release();
				Log.i(TAG, "UnLoadForMiui() mMiuiMediaPlayer.release() end");
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}

			mMiuiMediaPlayer = null;
			mErrorCode = 0;
			mErrorCodeExtra = 0;
			QuitApplication();
		}
		Log.i(TAG, "UnLoadForMiui() end");
	}

	/**
	 * Unloads the previous player first. It then drops pending PREPARED and COMPLETION messages so
	 * that a late callback from the old player cannot mark the new one READY or END; error, seek
	 * and info messages are not removed. It restarts the native application, resets the state and
	 * mUpdate, and picks the data source by the form of the name.
	 */
	private boolean LoadForAndroid(String strFileName) {
		UnLoadForAndroid();
		mHandler.removeMessages(MESSAGE_ON_PREPARED);
		mHandler.removeMessages(MESSAGE_ON_COMPLETION);
		InitApplication();
		mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
		mAndroidMediaPlayer = new android.media.MediaPlayer();
		Log.i(TAG, "new android.media.MediaPlayer");

		mAndroidMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
		mUpdate = false;
		Log.i(TAG, "load new file path is: " + strFileName);
		if (strFileName.contains("file://")) {
			File file = new File(strFileName.replace("file://", ""));
			Log.i(TAG, "file path is: " + file.getAbsolutePath());
			if (file.exists()) {
				Log.i(TAG, "setDataSource file path is: " + file.getAbsolutePath());
				try {
					mAndroidMediaPlayer.setDataSource(file.getAbsolutePath());
				} catch (IOException e) {
					// The IOException is rethrown unchecked, so it leaves Load(String) instead of
					// producing false; Load() catches it.
					throw sneakyThrow(e);
				}
			} else {
				return false;
			}
		} else if (strFileName.contains("://")) {
			try {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("rtsp_transport", "tcp");
				headers.put("max_analyze_duration", "500");
				mAndroidMediaPlayer.setDataSource(mUnityActivity, Uri.parse(strFileName),
						headers);
			} catch (IOException e) {
				Log.e(TAG, "Error mAndroidMediaPlayer.setDataSource() : " + strFileName);
				e.printStackTrace();
				return false;
			}
		} else {
			// A name without a scheme is an asset: from the zip archive under "assets/" when split
			// mode is on, otherwise from the APK through openFd, which works only for assets
			// stored uncompressed.
			if (mSplitOBB) {
				try {
					ZipResourceFile expansionFile = new ZipResourceFile(mStrOBBName);
					Log.e(TAG, mStrOBBName + " " + strFileName);
					AssetFileDescriptor afd = expansionFile.getAssetFileDescriptor("assets/"
							+ strFileName);
					// Logs every entry name in the archive; this affects only the log.
					ZipResourceFile.ZipEntryRO[] list = expansionFile.getAllEntries();
					for (int i = 0; i < list.length; i++) {
						Log.e(TAG, list[i].mFileName);
					}
					Log.e(TAG, afd + " ");
					// The start offset and length limit the player to this entry's bytes within
					// the shared archive descriptor. The descriptor may be closed as soon as
					// setDataSource returns, which is why afd.close() can follow at once.
					mAndroidMediaPlayer.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			} else {
				try {
					AssetFileDescriptor afd = mUnityActivity.getAssets().openFd(strFileName);
					mAndroidMediaPlayer.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					afd.close();
				} catch (IOException e) {
					Log.e(TAG, "Error mAndroidMediaPlayer.setDataSource() : " + strFileName);
					e.printStackTrace();
					return false;
				}
			}
		}

		// The external texture is created only after the data source succeeded, so an early return
		// of false allocates no GL texture.
		if (mSurfaceTextureID == -1) {
			mSurfaceTextureID = InitExtTexture();
			Log.i(TAG, "create new ext texture: " + String.valueOf(mSurfaceTextureID));
		}
		// A new SurfaceTexture per load, with this object as the frame listener, becomes the
		// player's output Surface.
		mSurfaceTexture = new SurfaceTexture(mSurfaceTextureID);
		mSurfaceTexture.setOnFrameAvailableListener(this);
		mSurface = new Surface(mSurfaceTexture);
		mAndroidMediaPlayer.setSurface(mSurface);

		// The player may fire these callbacks on any thread. Each one only posts a message, so
		// every state and listener change happens in processMessage on the handler thread.
		mAndroidMediaPlayer
				.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(android.media.MediaPlayer mp) {
						Log.i(TAG, "MESSAGE_ON_PREPARED threadId=" + Thread.currentThread().getId());
						mHandler.sendEmptyMessage(MESSAGE_ON_PREPARED);
					}
				});
		mAndroidMediaPlayer
				.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(android.media.MediaPlayer mp) {
						Log.i(TAG, "MESSAGE_ON_COMPLETION threadId=" + Thread.currentThread().getId());
						mHandler.sendEmptyMessage(MESSAGE_ON_COMPLETION);
					}
				});
		// Returning true marks the error as handled, so android.media.MediaPlayer does not also
		// call the completion listener; the error's what and extra values travel in arg1 and arg2.
		mAndroidMediaPlayer
				.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
						Log.e(TAG, "MESSAGE_ON_ERROR threadId=" + Thread.currentThread().getId() + ", what=" + what);
						Message msg = mHandler.obtainMessage(MESSAGE_ON_ERROR);
						msg.arg1 = what;
						msg.arg2 = extra;
						mHandler.sendMessage(msg);
						return true;
					}
				});
		mAndroidMediaPlayer
				.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
					@Override
					public void onSeekComplete(android.media.MediaPlayer mp) {
						Log.i(TAG, "MESSAGE_ON_SEEK_COMPLETE threadId=" + Thread.currentThread().getId());
						mHandler.sendEmptyMessage(MESSAGE_ON_SEEK_COMPLETE);
					}
				});
		// Every info event is forwarded with what in arg1 and extra in arg2; processMessage
		// decides which codes matter.
		mAndroidMediaPlayer
				.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
						Log.d(TAG, "MESSAGE_ON_INFO threadId=" + Thread.currentThread().getId() + ", what=" + what);
						Message msg = mHandler.obtainMessage(MESSAGE_ON_INFO);
						msg.arg1 = what;
						msg.arg2 = extra;
						mHandler.sendMessage(msg);
						return true;
					}
				});
		// Returns at once; the state stays NOT_READY until the prepared message is processed, and
		// Play is refused until then.
		mAndroidMediaPlayer.prepareAsync();
		return true;
	}

	/**
	 * Follows the same steps as the Android path. The differences are that no audio stream type is
	 * set and the local-file setDataSource is called without a try block.
	 */
	private boolean LoadForMiui(String strFileName) {
		UnLoadForMiui();
		mHandler.removeMessages(MESSAGE_ON_PREPARED);
		mHandler.removeMessages(MESSAGE_ON_COMPLETION);
		InitApplication();
		mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
		mMiuiMediaPlayer = new MediaPlayer();
		Log.i(TAG, "new miui.media.MediaPlayer");

		mUpdate = false;
		Log.i(TAG, "load new file path is: " + strFileName);
		if (strFileName.contains("file://")) {
			File file = new File(strFileName.replace("file://", ""));
			Log.i(TAG, "file path is: " + file.getAbsolutePath());
			if (file.exists()) {
				Log.i(TAG, "setDataSource file path is: " + file.getAbsolutePath());
				mMiuiMediaPlayer.setDataSource(file.getAbsolutePath());
			} else {
				return false;
			}
		} else if (strFileName.contains("://")) {
			try {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("rtsp_transport", "tcp");
				headers.put("max_analyze_duration", "500");
				mMiuiMediaPlayer.setDataSource(mUnityActivity, Uri.parse(strFileName), headers);
			} catch (IOException e) {
				Log.e(TAG, "Error mMiuiMediaPlayer.setDataSource() : " + strFileName);
				e.printStackTrace();
				return false;
			}
		} else {
			if (mSplitOBB) {
				try {
					ZipResourceFile expansionFile = new ZipResourceFile(mStrOBBName);
					Log.e(TAG, mStrOBBName + " " + strFileName);
					AssetFileDescriptor afd = expansionFile.getAssetFileDescriptor("assets/"
							+ strFileName);
					ZipResourceFile.ZipEntryRO[] list = expansionFile.getAllEntries();
					for (int i = 0; i < list.length; i++) {
						Log.e(TAG, list[i].mFileName);
					}
					Log.e(TAG, afd + " ");
					mMiuiMediaPlayer.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			} else {
				try {
					AssetFileDescriptor afd = mUnityActivity.getAssets().openFd(strFileName);
					mMiuiMediaPlayer.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					afd.close();
				} catch (IOException e) {
					Log.e(TAG, "Error mMiuiMediaPlayer.setDataSource() : " + strFileName);
					e.printStackTrace();
					return false;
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
						Log.i(TAG, "MESSAGE_ON_PREPARED threadId=" + Thread.currentThread().getId());
						mHandler.sendEmptyMessage(MESSAGE_ON_PREPARED);
					}
				});
		mMiuiMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						Log.i(TAG, "MESSAGE_ON_COMPLETION threadId=" + Thread.currentThread().getId());
						mHandler.sendEmptyMessage(MESSAGE_ON_COMPLETION);
					}
				});
		mMiuiMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						Log.e(TAG, "MESSAGE_ON_ERROR threadId=" + Thread.currentThread().getId() + ", what=" + what);
						Message msg = mHandler.obtainMessage(MESSAGE_ON_ERROR);
						msg.arg1 = what;
						msg.arg2 = extra;
						mHandler.sendMessage(msg);
						return true;
					}
				});
		mMiuiMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				Log.i(TAG, "MESSAGE_ON_SEEK_COMPLETE threadId=" + Thread.currentThread().getId());
				mHandler.sendEmptyMessage(MESSAGE_ON_SEEK_COMPLETE);
			}
		});
		mMiuiMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						Log.d(TAG, "MESSAGE_ON_INFO threadId=" + Thread.currentThread().getId() + ", what=" + what);
						Message msg = mHandler.obtainMessage(MESSAGE_ON_INFO);
						msg.arg1 = what;
						msg.arg2 = extra;
						mHandler.sendMessage(msg);
						return true;
					}
				});
		mMiuiMediaPlayer.prepareAsync();
		return true;
	}

	/**
	 * May run on any thread and is synchronized on this object. While PAUSING or STOPPING the new
	 * frame is released and mUpdate cleared. Otherwise the first frame after mUpdate was false
	 * fires onPlayStart once: after a Load, the first decoded frame triggers it and later frames
	 * only keep mUpdate true.
	 */
	@Override
	public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
		if (mCurrentState != MEDIA_PLAYER_STATE.PAUSING
				&& mCurrentState != MEDIA_PLAYER_STATE.STOPPING) {
			if (!mUpdate && mControlListener != null) {
				mControlListener.onPlayStart();
			}
			mUpdate = true;
		} else {
			Log.i(TAG, "onFrameAvailable() start releaseTexImage");
			try {
				// Any exception from releaseTexImage is only logged, so the call still ends with
				// mUpdate false.
				mSurfaceTexture.releaseTexImage();
			} catch (Exception e) {
				Log.i(TAG, "onFrameAvailable() releaseTexImage error");
			}
			mUpdate = false;
		}
	}

	/**
	 * The message codes carried from player callbacks to processMessage; the Load paths clear only
	 * the first two before loading.
	 */
	private static final int MESSAGE_ON_PREPARED = 0;
	private static final int MESSAGE_ON_COMPLETION = 1;
	private static final int MESSAGE_ON_ERROR = 2;
	private static final int MESSAGE_ON_SEEK_COMPLETE = 3;
	private static final int MESSAGE_ON_INFO = 4;
	int mErrorCode;
	int mErrorCodeExtra;

	/**
	 * Runs on the handler thread. PREPARED sets READY, which Play needs. COMPLETION sets END, from
	 * which Play can restart. ERROR stores both codes and sets ERROR, which Play and seeking
	 * refuse. Seek completion only notifies the listener.
	 */
	final void processMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_ON_PREPARED:
			Log.i(TAG, "MESSAGE_ON_PREPARED threadId=" + Thread.currentThread().getId());
			mCurrentState = MEDIA_PLAYER_STATE.READY;
			mCurrentSeekPercent = 0;
			if (mControlListener != null) {
				mControlListener.onPrepared();
			}
			break;
		case MESSAGE_ON_COMPLETION:
			Log.i(TAG, "MESSAGE_ON_COMPLETION threadId=" + Thread.currentThread().getId());
			mCurrentState = MEDIA_PLAYER_STATE.END;
			if (mControlListener != null) {
				mControlListener.onCompletion();
			}
			break;
		case MESSAGE_ON_ERROR:
			Log.i(TAG, "MESSAGE_ON_ERROR threadId=" + Thread.currentThread().getId());
			mErrorCode = msg.arg1;
			mErrorCodeExtra = msg.arg2;
			mCurrentState = MEDIA_PLAYER_STATE.ERROR;
			if (mControlListener != null) {
				mControlListener.onError(msg.arg1, msg.arg2);
			}
			break;
		case MESSAGE_ON_SEEK_COMPLETE:
			Log.i(TAG, "MESSAGE_ON_SEEK_COMPLETE threadId=" + Thread.currentThread().getId());
			if (mControlListener != null) {
				mControlListener.onSeekComplete();
			}
			break;
		// Only the four info codes below are mapped to listener calls, each to its own method;
		// every other code is dropped.
		case MESSAGE_ON_INFO:
			Log.i(TAG, "MESSAGE_ON_INFO threadId=" + Thread.currentThread().getId());
			switch (msg.arg1) {
			case 701:
				if (mControlListener != null) {
					mControlListener.onOnLineBufferingStart();
				}
				break;
			case 702:
				if (mControlListener != null) {
					mControlListener.onOnLineBufferingEnd();
				}
				break;
			case 801:
				if (mControlListener != null) {
					mControlListener.onNotSeekable();
				}
				break;
			case 40020: {
				if (mControlListener != null) {
					mControlListener.onSuggestReload();
				}
				break;
			}
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Follows the same flow as the Android path, with some differences. The player is built from
	 * the application context, URLs get no extra headers, and asset sources pass only the file
	 * descriptor, without the start offset and length used by the other back ends.
	 */
	private boolean LoadForKSY(String strFileName) {
		UnLoadForKSY();
		mHandler.removeMessages(MESSAGE_ON_PREPARED);
		mHandler.removeMessages(MESSAGE_ON_COMPLETION);
		InitApplication();
		mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
		mKsyMediaPlayer = new KSYMediaPlayer.Builder(mUnityActivity.getApplicationContext()).build();
		Log.i(TAG, "new KsyMediaPlayer threadId=" + Thread.currentThread().getId());

		mKsyMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
		mUpdate = false;
		Log.i(TAG, "load new file path is: " + strFileName);
		if (strFileName.contains("file://")) {
			File file = new File(strFileName.replace("file://", ""));
			Log.i(TAG, "file path is: " + file.getAbsolutePath());
			if (file.exists()) {
				Log.i(TAG, "setDataSource file path is: " + file.getAbsolutePath());
				mKsyMediaPlayer.setDataSource(file.getAbsolutePath());
			} else {
				return false;
			}
		} else if (strFileName.contains("://")) {
			try {
				mKsyMediaPlayer.setDataSource(mUnityActivity, Uri.parse(strFileName), null);
			} catch (IOException e) {
				Log.e(TAG, "Error mKsyMediaPlayer.setDataSource() : " + strFileName);
				e.printStackTrace();
				return false;
			}
		} else {
			if (mSplitOBB) {
				try {
					ZipResourceFile expansionFile = new ZipResourceFile(mStrOBBName);
					Log.e(TAG, mStrOBBName + " " + strFileName);
					AssetFileDescriptor afd = expansionFile.getAssetFileDescriptor("assets/"
							+ strFileName);
					ZipResourceFile.ZipEntryRO[] list = expansionFile.getAllEntries();
					for (int i = 0; i < list.length; i++) {
						Log.e(TAG, list[i].mFileName);
					}
					Log.e(TAG, afd + " ");
					mKsyMediaPlayer.setDataSource(afd.getFileDescriptor());
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			} else {
				try {
					AssetFileDescriptor afd = mUnityActivity.getAssets().openFd(strFileName);
					mKsyMediaPlayer.setDataSource(afd.getFileDescriptor());
					afd.close();
				} catch (IOException e) {
					Log.e(TAG, "Error mKsyMediaPlayer.setDataSource() : " + strFileName);
					e.printStackTrace();
					return false;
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
		mKsyMediaPlayer.setSurface(mSurface);

		mKsyMediaPlayer.setOnPreparedListener(new KSYMediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(IMediaPlayer mp) {
						Log.i(TAG, "MESSAGE_ON_PREPARED threadId=" + Thread.currentThread().getId());
						mHandler.sendEmptyMessage(MESSAGE_ON_PREPARED);
					}
				});
		mKsyMediaPlayer.setOnCompletionListener(new KSYMediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(IMediaPlayer mp) {
						Log.i(TAG, "MESSAGE_ON_COMPLETION threadId=" + Thread.currentThread().getId());
						mHandler.sendEmptyMessage(MESSAGE_ON_COMPLETION);
					}
				});
		mKsyMediaPlayer.setOnErrorListener(new KSYMediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(IMediaPlayer mp, int what, int extra) {
						Log.e(TAG, "MESSAGE_ON_ERROR threadId=" + Thread.currentThread().getId() + ", what=" + what);
						Message msg = mHandler.obtainMessage(MESSAGE_ON_ERROR);
						msg.arg1 = what;
						msg.arg2 = extra;
						mHandler.sendMessage(msg);
						return true;
					}
				});
		mKsyMediaPlayer.setOnSeekCompleteListener(new KSYMediaPlayer.OnSeekCompleteListener() {
					@Override
					public void onSeekComplete(IMediaPlayer mp) {
						Log.i(TAG, "MESSAGE_ON_SEEK_COMPLETE threadId=" + Thread.currentThread().getId());
						mHandler.sendEmptyMessage(MESSAGE_ON_SEEK_COMPLETE);
					}
				});
		mKsyMediaPlayer
				.setOnInfoListener(new KSYMediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(IMediaPlayer mp, int what, int extra) {
						Log.d(TAG, "MESSAGE_ON_INFO threadId=" + Thread.currentThread().getId() + ", what=" + what);
						Message msg = mHandler.obtainMessage(MESSAGE_ON_INFO);
						msg.arg1 = what;
						msg.arg2 = extra;
						mHandler.sendMessage(msg);
						return true;
					}
				});

		// Fixed buffering, decode-mode and timeout settings are applied after the callbacks and
		// before prepareAsync.
		mKsyMediaPlayer.setBufferSize(30);
		mKsyMediaPlayer.setBufferTimeMax(15);
		mKsyMediaPlayer.setDecodeMode(KSYDecodeMode.KSY_DECODE_MODE_AUTO);

		mKsyMediaPlayer.setTimeout(20, 90);


		mKsyMediaPlayer.prepareAsync();
		return true;
	}

	private void SetLoopingForAndroid(boolean bLoop) {
		if (mAndroidMediaPlayer != null) {
			mAndroidMediaPlayer.setLooping(bLoop);
		}
	}

	private void SetLoopingForMiui(boolean bLoop) {
		if (mMiuiMediaPlayer != null) {
			mMiuiMediaPlayer.setLooping(bLoop);
		}
	}

	private void SetLoopingForKSY(boolean bLoop) {
		if (mKsyMediaPlayer != null) {
			mKsyMediaPlayer.setLooping(bLoop);
		}
	}

	private void SetVolumeForAndroid(float fVolume) {
		if (mAndroidMediaPlayer != null) {
			mAndroidMediaPlayer.setVolume(fVolume, fVolume);
		}
	}

	private void SetVolumeForMiui(float fVolume) {
		if (mMiuiMediaPlayer != null) {
			mMiuiMediaPlayer.setVolume(fVolume, fVolume);
		}
	}

	private void SetVolumeForKSY(float fVolume) {
		if (mKsyMediaPlayer != null) {
			mKsyMediaPlayer.setVolume(fVolume, fVolume);
		}
	}

	/**
	 * Seeks only in READY, PLAYING or PAUSED. A seek made before prepare completes is dropped
	 * silently, and the Miui and KSY helpers below apply the same rule.
	 */
	private void SetSeekPositionForAndroid(int iSeek) {
		if (mAndroidMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.READY
					|| mCurrentState == MEDIA_PLAYER_STATE.PLAYING
					|| mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
				mAndroidMediaPlayer.seekTo(iSeek);
			}
		}
	}

	private void SetSeekPositionForMiui(int iSeek) {
		if (mMiuiMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.READY
					|| mCurrentState == MEDIA_PLAYER_STATE.PLAYING
					|| mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
				mMiuiMediaPlayer.seekTo(iSeek);
			}
		}
	}

	private void SetSeekPositionForKSY(int iSeek) {
		if (mKsyMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.READY
					|| mCurrentState == MEDIA_PLAYER_STATE.PLAYING
					|| mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
				mKsyMediaPlayer.seekTo(iSeek);
			}
		}
	}

	/**
	 * Reads the live position only in READY, PLAYING or PAUSED. A SecurityException or
	 * IllegalStateException is printed and the cached value returned, so after an error the last
	 * good position, or 0, is reported.
	 */
	private long GetSeekPositionForAndroid() {
		if (mAndroidMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.READY
					|| mCurrentState == MEDIA_PLAYER_STATE.PLAYING
					|| mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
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

	private long GetSeekPositionForMiui() {
		if (mMiuiMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.READY
					|| mCurrentState == MEDIA_PLAYER_STATE.PLAYING
					|| mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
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

	private long GetSeekPositionForKSY() {
		if (mKsyMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.READY
					|| mCurrentState == MEDIA_PLAYER_STATE.PLAYING
					|| mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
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

	/**
	 * seekTo returns before the seek finishes and start() follows at once; onSeekComplete arrives
	 * later through the handler. The Miui and KSY versions below act the same way.
	 */
	private void PlayForAndroid(int iSeek) {
		if (mAndroidMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.READY
					|| mCurrentState == MEDIA_PLAYER_STATE.PAUSED
					|| mCurrentState == MEDIA_PLAYER_STATE.END) {
				mAndroidMediaPlayer.seekTo(iSeek);
				mAndroidMediaPlayer.start();
				mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
			}
		}
	}

	private void PlayForMiui(int iSeek) {
		if (mMiuiMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.READY
					|| mCurrentState == MEDIA_PLAYER_STATE.PAUSED
					|| mCurrentState == MEDIA_PLAYER_STATE.END) {
				mMiuiMediaPlayer.seekTo(iSeek);
				mMiuiMediaPlayer.start();
				mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
			}
		}
	}

	private void PlayForKSY(int iSeek) {
		if (mKsyMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.READY
					|| mCurrentState == MEDIA_PLAYER_STATE.PAUSED
					|| mCurrentState == MEDIA_PLAYER_STATE.END) {
				mKsyMediaPlayer.seekTo(iSeek);
				mKsyMediaPlayer.start();
				mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
			}
		}
	}

	/**
	 * Calls reset() only while PLAYING; the state becomes NOT_READY either way.
	 */
	private void ResetForAndroid() {
		if (mAndroidMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
				mAndroidMediaPlayer.reset();
			}
		}
		mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
	}

	private void ResetForMiui() {
		if (mMiuiMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
				mMiuiMediaPlayer.reset();
			}
		}
		mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
	}

	private void ResetForKSY() {
		if (mKsyMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
				mKsyMediaPlayer.reset();
			}
		}
		mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
	}

	/**
	 * STOPPING is set during stop() so that onFrameAvailable releases frames that arrive
	 * meanwhile. STOPPED is only a passing value, since the method always ends at NOT_READY.
	 */
	private void StopForAndroid() {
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

	private void StopForMiui() {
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

	private void StopForKSY() {
		Log.i(TAG, "StopForKSY() start");
		if (mKsyMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.PLAYING) {
				mCurrentState = MEDIA_PLAYER_STATE.STOPPING;
				mKsyMediaPlayer.stop();
				mCurrentState = MEDIA_PLAYER_STATE.STOPPED;
			}
		}
		mCurrentState = MEDIA_PLAYER_STATE.NOT_READY;
		Log.i(TAG, "StopForKSY() end");
	}

	/**
	 * Resumes from PAUSED at the current position; every other state is ignored.
	 */
	private void RePlayForAndroid() {
		if (mAndroidMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
				mAndroidMediaPlayer.start();
				mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
			}
		}
	}

	private void RePlayForMiui() {
		if (mMiuiMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
				mMiuiMediaPlayer.start();
				mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
			}
		}
	}

	private void RePlayForKSY() {
		if (mKsyMediaPlayer != null) {
			if (mCurrentState == MEDIA_PLAYER_STATE.PAUSED) {
				mKsyMediaPlayer.start();
				mCurrentState = MEDIA_PLAYER_STATE.PLAYING;
			}
		}
	}

	/**
	 * Acts only from PLAYING and leaves the state at PAUSED. RePlay and Play both accept PAUSED
	 * afterwards.
	 */
	private void PauseForAndroid() {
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

	private void PauseForMiui() {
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

	/**
	 * 0 stands for no player. The KSY version below narrows its result to int.
	 */
	private int GetVideoWidthForAndroid() {
		int iValue = 0;
		if (mAndroidMediaPlayer != null) {
			iValue = mAndroidMediaPlayer.getVideoWidth();
		}
		return iValue;
	}

	private int GetVideoWidthForMiui() {
		int iValue = 0;
		if (mMiuiMediaPlayer != null) {
			iValue = mMiuiMediaPlayer.getVideoWidth();
		}
		return iValue;
	}

	private int GetVideoWidthForKSY() {
		int iValue = 0;
		if (mKsyMediaPlayer != null) {
			iValue = (int) mKsyMediaPlayer.getVideoWidth();
		}
		return iValue;
	}

	private int GetVideoHeightForAndroid() {
		int iValue = 0;
		if (mAndroidMediaPlayer != null) {
			iValue = mAndroidMediaPlayer.getVideoHeight();
		}
		return iValue;
	}

	private int GetVideoHeightForMiui() {
		int iValue = 0;
		if (mMiuiMediaPlayer != null) {
			iValue = mMiuiMediaPlayer.getVideoHeight();
		}
		return iValue;
	}

	private int GetVideoHeightForKSY() {
		int iValue = 0;
		if (mKsyMediaPlayer != null) {
			iValue = (int) mKsyMediaPlayer.getVideoHeight();
		}
		return iValue;
	}

	/**
	 * -1 stands for no player. Otherwise the player's own value is returned, in milliseconds for
	 * android.media.MediaPlayer.
	 */
	private int GetDurationForAndroid() {
		int iValue = -1;
		if (mAndroidMediaPlayer != null) {
			iValue = mAndroidMediaPlayer.getDuration();
		}
		return iValue;
	}

	private int GetDurationForMiui() {
		int iValue = -1;
		if (mMiuiMediaPlayer != null) {
			iValue = mMiuiMediaPlayer.getDuration();
		}
		return iValue;
	}

	private int GetDurationForKSY() {
		if (mKsyMediaPlayer != null) {
			return (int) mKsyMediaPlayer.getDuration();
		}
		return -1;
	}

	/**
	 * Uses android.media.MediaMetadataRetriever and follows the same steps as the two back-end
	 * versions below. It returns null when the source cannot be opened, no frame is found or the
	 * frame grab runs out of memory. The retriever is released in every case.
	 */
	public static byte[] getThumbnailAtTimeForTest(long timeUs, String pathName) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = null;

		try {
			retriever = new MediaMetadataRetriever();
			retriever.setDataSource(pathName);
			bitmap = retriever.getFrameAtTime(timeUs);
		} catch (Exception ex) {
			Log.e(TAG, "getThumbnailAtTimeForTest", ex);
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "getThumbnailAtTimeForTest retriever.getFrameAtTime OOM");
		} finally {
			try {
				if (retriever != null) {
					retriever.release();
				}
			} catch (Exception ex) {
				Log.e(TAG, "getThumbnailAtTimeForTest", ex);
			}
		}

		if (null == bitmap) {
			return null;
		}

		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int max = Math.max(w, h);
			// The longer side is scaled to 512 with the aspect ratio kept: 1920x1080 gives scale
			// 512/1920, so 512x288.
			if (max > 512) {
				float scale = 512.0f / max;
				int scaledW = Math.round(scale * w);
				int scaledH = Math.round(scale * h);
				bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
			}
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "getThumbnailAtTimeForTest get 512 OOM");
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int max = Math.max(w, h);
			float scale = 256.0f / max;
			int scaledW = Math.round(scale * w);
			int scaledH = Math.round(scale * h);
			bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality argument, so the 100 has no effect on the bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return bos.toByteArray();
	}

	/**
	 * Chooses the retriever by Utils.isMIUI alone, not by the mPlayerType preference, since this
	 * method is static and has no instance.
	 */
	public static byte[] getThumbnailAtTime(long timeUs, String pathName) {
		if (Utils.isMIUI()) {
			return getThumbnailAtTimeForMiui(timeUs, pathName);
		} else {
			return getThumbnailAtTimeForAndroid(timeUs, pathName);
		}
	}

	/**
	 * A time of -1 lets the retriever return any frame it treats as representative instead of one
	 * at a set position.
	 */
	public static byte[] getThumbnail(String pathName) {
		return getThumbnailAtTime(-1, pathName);
	}

	/**
	 * Grabs the frame with android.media.MediaMetadataRetriever, then scales and encodes it as in
	 * the test helper; it returns null on failure.
	 */
	private static byte[] getThumbnailAtTimeForAndroid(long timeUs, String pathName) {
		Bitmap bitmap = null;
		android.media.MediaMetadataRetriever retriever = null;

		try {
			retriever = new android.media.MediaMetadataRetriever();
			retriever.setDataSource(pathName);
			bitmap = retriever.getFrameAtTime(timeUs);
		} catch (Exception ex) {
			Log.e(TAG, "getThumbnailAtTimeForAndroid", ex);
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "getThumbnailAtTimeForAndroid retriever.getFrameAtTime OOM");
		} finally {
			try {
				if (retriever != null) {
					retriever.release();
				}
			} catch (Exception ex) {
				Log.e(TAG, "getThumbnailAtTimeForAndroid", ex);
			}
		}

		if (null == bitmap) {
			return null;
		}

		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int max = Math.max(w, h);
			if (max > 512) {
				float scale = 512.0f / max;
				int scaledW = Math.round(scale * w);
				int scaledH = Math.round(scale * h);
				bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
			}
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "getThumbnailAtTimeForAndroid get 512 OOM");
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int max = Math.max(w, h);
			float scale = 256.0f / max;
			int scaledW = Math.round(scale * w);
			int scaledH = Math.round(scale * h);
			bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return bos.toByteArray();
	}

	/**
	 * The same flow through miui.media.MediaMetadataRetriever, with identical scaling and PNG
	 * encoding.
	 */
	private static byte[] getThumbnailAtTimeForMiui(long timeUs, String pathName) {
		Bitmap bitmap = null;
		miui.media.MediaMetadataRetriever retriever = null;

		try {
			retriever = new miui.media.MediaMetadataRetriever();
			retriever.setDataSource(pathName);
			bitmap = retriever.getFrameAtTime(timeUs);
		} catch (Exception ex) {
			Log.e(TAG, "getThumbnailAtTimeForMiui", ex);
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "getThumbnailAtTimeForMiui retriever.getFrameAtTime OOM");
		} finally {
			try {
				if (retriever != null) {
					retriever.release();
				}
			} catch (Exception ex) {
				Log.e(TAG, "getThumbnailAtTimeForMiui", ex);
			}
		}

		if (null == bitmap) {
			return null;
		}

		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int max = Math.max(w, h);
			if (max > 512) {
				float scale = 512.0f / max;
				int scaledW = Math.round(scale * w);
				int scaledH = Math.round(scale * h);
				bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
			}
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "getThumbnailAtTimeForMiui get 512 OOM");
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int max = Math.max(w, h);
			float scale = 256.0f / max;
			int scaledW = Math.round(scale * w);
			int scaledH = Math.round(scale * h);
			bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return bos.toByteArray();
	}

	private static int getPlayerType(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// When the key is unset the default 2 is returned, which is PLAYER_TYPE_KSY, so the KSY
		// player is the default back end.
		int playerType = prefs.getInt("pref_key_player_type", 2);
		return playerType;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
		// declared RuntimeException return type lets a caller write "throw sneakyThrow(e)" so that
		// the compiler sees the branch end.
		throw (T) thrown;
	}
}
