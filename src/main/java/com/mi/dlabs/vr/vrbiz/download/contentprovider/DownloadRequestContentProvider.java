/*
 * Exposes the download list under one content authority. A static UriMatcher maps "vr_download" to
 * the whole list and "vr_download/#" to one numbered row, and getType turns that match into a dir
 * or item MIME type. onCreate sets up ScreenInfo with the application context when the provider
 * starts.
 */
package com.mi.dlabs.vr.vrbiz.download.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;

/**
 * 对DownloadRequest表操作的Provider
 */
public class DownloadRequestContentProvider extends ContentProvider {
    // 下载列表的内容Uri
    static final Uri CONTENT_URI = Uri.parse("content://com.mi.dlabs.vr.vrbiz.download.contentprovider/vr_download");
    // 用于匹配URI
    private static final UriMatcher uriMatcher;
    // URI匹配码
    private static final int DOWNLOAD_LIST = 1;
    private static final int DOWNLOAD_LIST_ID = 2;

    // 静态代码块，初始化时创建
    static {
        // NO_MATCH is the code match returns for any URI not added below, and getType's default
        // branch relies on it.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.mi.dlabs.vr.vrbiz.download.contentprovider", "vr_download", DOWNLOAD_LIST);
        // "#" matches only a numeric path segment, so "vr_download/12" is an item while
        // "vr_download/abc" matches neither entry.
        uriMatcher.addURI("com.mi.dlabs.vr.vrbiz.download.contentprovider", "vr_download/#", DOWNLOAD_LIST_ID);
    }


    @Override
    public boolean onCreate() {
        // Logs whether ScreenInfo already had an app context before the init call below sets it
        // from this provider's application context.
        Log.i("DRContentProvider", "GlobalData.app() == null is " + (ScreenInfo.getAppContext() == null));
        ScreenInfo.init(getContext().getApplicationContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Logger2.log("DownloadRequestContentProvider query selection=" + selection);
        uriMatcher.match(uri);
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String result = "";
        // A URI matching neither pattern falls to default and returns an empty string rather than
        // null.
        switch (uriMatcher.match(uri)) {
            case DOWNLOAD_LIST:
                result = "vnd.android.cursor.dir/downloadRequest";
                break;
            case DOWNLOAD_LIST_ID:
                result = "vnd.android.cursor.item/downloadRequest";
                break;
            default:
                break;
        }
        return result;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
