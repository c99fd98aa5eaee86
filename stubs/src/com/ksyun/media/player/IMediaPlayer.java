// Stand-in for the KSYun player SDK's player interface (com.ksyun.media.player.IMediaPlayer, from
// libksyplayer; no registry serves it). Only the listener types that the video texture uses; each
// listener gets the player as an IMediaPlayer, as in the SDK.
package com.ksyun.media.player;

public interface IMediaPlayer {

    void start();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
