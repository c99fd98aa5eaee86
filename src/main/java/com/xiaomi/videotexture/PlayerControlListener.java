package com.xiaomi.videotexture;

/**
 * Player events of a VideoTexture, implemented on the Unity side (AndroidJavaProxy) and installed
 * with VideoTexture.setPlayerControlListener.
 */
public interface PlayerControlListener {
    void onPlayStart();

    void onPrepared();

    void onCompletion();

    void onError(int what, int extra);

    void onSeekComplete();

    void onOnLineBufferingStart();

    void onOnLineBufferingEnd();

    void onSuggestReload();

    void onNotSeekable();
}
