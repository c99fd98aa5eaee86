// Stand-in for the KSYun media player (com.ksyun.media.player.KSYMediaPlayer, from libksyplayer and
// its native decoders; no registry serves it). It keeps the settings and listeners it is given but
// decodes nothing: prepareAsync never reports prepared, and sizes, duration and position stay 0.
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Keeps a context, data source, surface, looping flag and five listeners, but no method reads them
 * back, so setting them changes nothing observable.
 */
public class KSYMediaPlayer implements IMediaPlayer {

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE,
        KSY_DECODE_MODE_AUTO
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer(context);
        }
    }

    private final Context context;
    private String dataSource;
    private Surface surface;
    private boolean looping;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnInfoListener onInfoListener;

    private KSYMediaPlayer(Context context) {
        this.context = context;
    }

    public static void native_setLogLevel(int level) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        dataSource = String.valueOf(uri);
    }

    public void setDataSource(FileDescriptor fd) throws IOException {
        dataSource = String.valueOf(fd);
    }

    public void reload(String path, boolean flushBuffer) {
        dataSource = path;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setBufferSize(int size) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setDecodeMode(KSYDecodeMode mode) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    /**
     * The SDK starts loading here and later calls the prepared listener; this stub returns at once
     * and no method calls any stored listener, so code waiting for onPrepared never goes on.
     */
    public void prepareAsync() {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float left, float right) {
    }

    public void seekTo(long msec) {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void release() {
        surface = null;
    }
}
