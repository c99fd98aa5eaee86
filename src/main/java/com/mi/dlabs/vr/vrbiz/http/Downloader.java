package com.mi.dlabs.vr.vrbiz.http;

import android.content.Context;
import android.text.TextUtils;

import com.mi.dlabs.component.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Blocking HTTP file downloads for callers that already run off the main thread, and the URL
 * helpers used to build plain GET URLs.
 */
public final class Downloader {
    // DownloadError codes; callers treat 3 as a finished download.
    private static final int CODE_HTTP_FAILED = 1;
    private static final int CODE_IO_FAILED = 2;
    private static final int CODE_COMPLETED = 3;

    private static String tag = "Downloader";

    private Downloader() {
    }

    /**
     * Sets the name this process's downloads are logged under.
     */
    public static void init(String name) {
        tag = "Downloader[" + name + "]";
    }

    /**
     * Appends the query to the base URL with "?" (or "&" when the base already has a query). An
     * empty query leaves the base as it is.
     */
    public static String buildUrl(String base, String query) {
        if (TextUtils.isEmpty(query)) {
            return base;
        }
        return base + (base.contains("?") ? "&" : "?") + query;
    }

    /**
     * Joins the pairs, sorted by name, as name=value with "&", both parts URL-encoded as UTF-8.
     */
    public static String encodeParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        List<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
        Collections.sort(sorted, new NameValueComparator());
        try {
            for (NameValuePair pair : sorted) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Downloads url into dest on the calling thread. Progress goes to
     * listener.onDownloaded(bytes so far, content length or -1), then onCompleted(dest path) or
     * onFailed(). A failed download leaves no partial file. When overwrite is false and dest
     * already exists, nothing is fetched and the existing file counts as completed. Every caller
     * passes an empty string and false for the third and sixth arguments, which do not change the
     * download.
     */
    public static DownloadError download(Context context, String url, String unusedText, File dest,
            DownloadListener listener, boolean unusedFlag, boolean overwrite) {
        if (!overwrite && dest.exists()) {
            listener.onCompleted(dest.getAbsolutePath());
            return new DownloadError(0, CODE_COMPLETED, 0, null);
        }
        HttpURLConnection conn = null;
        int status = -1;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                Logger2.info(tag + " " + url + " status code=" + status);
                listener.onFailed();
                return new DownloadError(status, CODE_HTTP_FAILED, 0, null);
            }
            long total = conn.getContentLength();
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = new EofGuardInputStream(conn.getInputStream());
            OutputStream out = new FileOutputStream(dest, false);
            try {
                byte[] buffer = new byte[8192];
                long downloaded = 0;
                int n;
                while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    listener.onDownloaded(downloaded, total);
                }
            } finally {
                out.close();
                in.close();
            }
            Logger2.info(tag + " " + url + " saved to " + dest.getAbsolutePath());
            listener.onCompleted(dest.getAbsolutePath());
            return new DownloadError(status, CODE_COMPLETED, 0, null);
        } catch (IOException e) {
            Logger2.error(tag + " " + url, e);
            dest.delete();
            listener.onFailed();
            return new DownloadError(status, CODE_IO_FAILED, 0, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
