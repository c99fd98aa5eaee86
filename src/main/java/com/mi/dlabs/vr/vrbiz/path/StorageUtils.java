/*
 * Static helpers for local storage, file paths, network and space checks, toasts and object
 * serialization, plus a Logger implementation that writes to Android's log. Final media files go
 * under AppPaths.videoDir and apkDir, while in-progress downloads sit in AppPaths.tempDir with an
 * "_ing" suffix. checkSpaceAvailable and checkNetworkAvailable return their result at once and
 * post any toast to the main handler, so they can be called off the UI thread. checkNetworkAndRun
 * wraps the caller's action in RunnableClickListener. getVideoScanSources uses NonMediaDirFilter
 * on DCIM. Most failures are logged through Logger2 and reported as null rather than thrown.
 */
package com.mi.dlabs.vr.vrbiz.path;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydialog.AlertDialogBuilder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;
import com.mi.dlabs.vr.vrbiz.localmedia.ScanTarget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils implements com.mi.dlabs.component.log.Logger {

    /**
     * Fixed tag used by the log and logError methods at the end of this class.
     */
    private String logTag = "com.mi.dlab.logger";

    /**
     * Compares the running app's package name, ignoring case, so the same code can act differently
     * inside the hulk app.
     */
    public static boolean isHulkApp() {
        return "com.mi.dlabs.vr.hulk".equalsIgnoreCase(ScreenInfo.getAppContext().getPackageName());
    }

     /**
      * Reads only the first line of the bundled "versioncode" asset. The hulk app skips the read
      * entirely, so null comes back there, and also when the asset is missing or unreadable.
      */
     public static String readVersionCode() {
         String versionCode = null;
         if (!isHulkApp()) {
             AssetManager am = ScreenInfo.getAppContext().getAssets();
             BufferedReader br;
             try {
                 br = new BufferedReader(new InputStreamReader(am.open("versioncode")));
                 versionCode = br.readLine();
                 br.close();
             } catch (Exception e) {
                 Logger2.logException(e);
             }
         }
         return versionCode;
     }

    /**
     * Needs strictly more free bytes than requested: with 100 available, need 99 passes but need
     * 100 fails. A non-positive reading from getAvailableStorageBytes always fails.
     */
    public static boolean hasEnoughSpace(long need) {
        long avail = CommonUtils.getAvailableStorageBytes();
        return avail > 0 && (avail - need > 0);
    }

    public static Uri normalizeUri(Uri uri) {
        if (uri != null) {
            String oriUri = uri.toString();
            if (oriUri != null && oriUri.startsWith("file:///content")) {
                String tmp = oriUri.substring("file:///content".length(), oriUri.length());
                try {
                    tmp = URLDecoder.decode(tmp, "utf-8");
                    int idx = tmp.indexOf("/");
                    if (idx >= 0) {
                        uri = Uri.parse("content://" + tmp.substring(idx + 1, tmp.length()));
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }

        return uri;
    }

    /**
     * Asks the content resolver for the DATA column of the URI and returns the first row's value.
     * Returns null when the query yields no cursor or when any step throws; the exception is
     * logged and the cursor closed.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String[] filePathColumn = { MediaStore.MediaColumns.DATA };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null) {
                return null;
            }
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            // The result of moveToFirst is not checked; if reading the row then throws, the catch
            // below handles it.
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            cursor.close();
            return path;
        } catch (Exception e) {
            Logger2.logException(e);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Plain string prefix test against the video directory; null or empty paths return false.
     */
    public static boolean isInVideoDir(String path) {
        return !TextUtils.isEmpty(path) ? path.startsWith(AppPaths.videoDir) : false;
    }

    /**
     * return video path for the media
     * 
     * @param mediaId unique media id
     * @param fileExt file extension
     * @return local file path
     */
    public static String getVideoFilePath(long mediaId, String fileExt) {
        // A null or empty extension falls back to mp4, and the extension is given without a dot:
        // mediaId 42 with "mkv" gives videoDir/42.mkv.
        String fileName = mediaId + "." + (TextUtils.isEmpty(fileExt) ? "mp4" : fileExt);
        return new File(AppPaths.videoDir, fileName).getAbsolutePath();
    }

    /**
     * return downloading video path for the media
     * 
     * @param mediaId unique media id
     * @param fileExt file extension
     * @return local file path
     */
    public static String getDownloadingVideoPath(long mediaId, String fileExt) {
        String fileName = mediaId + "." + (TextUtils.isEmpty(fileExt) ? "mp4" : fileExt);
        // The suffix goes after the extension, so media 42 downloads into tempDir/42.mp4_ing,
        // separate from its final path in videoDir.
        String downloadingFile = fileName + "_ing";
        return new File(AppPaths.tempDir, downloadingFile).getAbsolutePath();
    }

    /**
     * return app apk file path for app
     * 
     * @param packageName package name of the app
     */
    public static String getAppApkPath(String packageName) {
        // Empty or null names are refused with an exception instead of producing a path like
        // ".apk".
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("getAppDownloadedLocalPath: package name is null or empty");
        }

        String fileName = packageName + ".apk";
        return new File(AppPaths.apkDir, fileName).getAbsolutePath();
    }

    /**
     * return downloading apk path for app
     * 
     * @param appId app id
     * @return local file path
     */
    public static String getDownloadingApkPath(long appId) {
        String fileName = appId + ".apk";
        // Keyed by app id rather than package name, so app 7 downloads into tempDir/7.apk_ing
        // while its finished file is named after the package in apkDir.
        String downloadingFile = fileName + "_ing";
        return new File(AppPaths.tempDir, downloadingFile).getAbsolutePath();
    }

    /**
     * check network is not wifi and notify to the user, and if the user accept not wifi download, run the runnable
     * 
     * @param ctx context used for the settings lookup and the dialog
     * @param runAfterUserAccept action to run, may be null
     */
    public static void checkNetworkAndRun(final Context ctx, final Runnable runAfterUserAccept) {
        // The dialog appears only on a non-wifi connection and while the notify setting is on; the
        // setting counts as on when it has never been stored.
        if (!CommonUtils.isWifi(ctx)
                && TimedTask.getSettingBoolean(ctx, "key_settings_network_notify_p", true)) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(ctx);
            dialogBuilder.setMessage(ctx.getString(R.string.not_wifi_network_tip));

            // OK runs the action through RunnableClickListener, which tolerates a null action;
            // Cancel just dismisses and drops the action.
            dialogBuilder.setPositiveButton(R.string.ok, new RunnableClickListener(runAfterUserAccept));
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            // Not cancelable, so back or an outside tap cannot close the dialog without an
            // explicit choice.
            dialogBuilder.setCancelable(false);

            dialogBuilder.show();
        } else {
            // wifi, or the non-wifi notice is turned off: run directly
            if (runAfterUserAccept != null) {
                runAfterUserAccept.run();
            }
        }
    }

    /**
     * check network availability
     */
    public static boolean checkNetworkAvailable() {
        boolean hasNetwork = CommonUtils.hasNetwork(ScreenInfo.getAppContext());
        if (!hasNetwork) {
            // The toast is posted to the main handler because toasts need a looper thread, while
            // the caller gets the result right away.
            ScreenInfo.getMainHandler().post(() -> showToastResource(R.string.network_unavailable));
        }
        return hasNetwork;
    }

    /**
     * check space available for action
     */
    public static boolean checkSpaceAvailable(long spaceToNeed) {
        boolean hasEnoughSpace = StorageUtils.hasEnoughSpace(spaceToNeed);
        if (!hasEnoughSpace) {
            // Same pattern as checkNetworkAvailable, reusing the shared tip runnable instead of a
            // new one per call.
            ScreenInfo.getMainHandler().post(InsufficientSpaceTipRunnable.getInstance());
        }
        return hasEnoughSpace;
    }

    /**
     * Long toast for arbitrary text; showToastResource below uses the short duration with a string
     * resource.
     */
    public static void showToast(CharSequence text) {
        Toast.makeText(ScreenInfo.getAppContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showToastResource(int textResId) {
        Toast.makeText(ScreenInfo.getAppContext(), textResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a LocalInstalledAppInfo from the package manager. Returns null for an empty name, a
     * package that is not installed, or any other failure, which is logged.
     */
    public static LocalInstalledAppInfo getInstalledAppInfo(String packagename) {
        if (!TextUtils.isEmpty(packagename)) {
            try {
                PackageManager packageManager = ScreenInfo.getAppContext().getPackageManager();
                // GET_META_DATA is passed; the fields copied below come from PackageInfo and its
                // applicationInfo.
                PackageInfo packageInfo = packageManager.getPackageInfo(packagename, PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    LocalInstalledAppInfo resultInfo = new LocalInstalledAppInfo();
                    resultInfo.appPackageName = packageInfo.packageName;
                    resultInfo.appVersionCode = packageInfo.versionCode;
                    resultInfo.appVersionName = packageInfo.versionName;
                    resultInfo.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    resultInfo.appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                    resultInfo.lastUpdateTime = packageInfo.lastUpdateTime;
                    if (packageInfo.applicationInfo != null) {
                        // The size is the length of the installed public apk file.
                        resultInfo.apkFileSize = new File(packageInfo.applicationInfo.publicSourceDir).length();
                    }

                    return resultInfo;
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return null;
    }

    public static List< ScanTarget > getVideoScanSources() {
        List< ScanTarget > targets = new ArrayList< ScanTarget >();
        targets.add(new ScanTarget(AppPaths.videoDir, "video/*"));
        targets.add(new ScanTarget(Environment.getExternalStorageDirectory() + "/Download", "video/*"));
        targets.add(new ScanTarget(Environment.getExternalStorageDirectory() + "/mojing/download/comein/", "video/*"));
        targets.add(new ScanTarget(Environment.getExternalStorageDirectory() + "/qihuanyun/movie", "video/*"));
        targets.add(new ScanTarget(Environment.getExternalStorageDirectory() + "/gevek/download/video", "video/*"));
        targets.add(new ScanTarget(Environment.getExternalStorageDirectory() + "/VRVideo/Download", "video/*"));
        targets.add(new ScanTarget(Environment.getExternalStorageDirectory() + "/VrWorld/Video", "video/*"));
        targets.add(new ScanTarget(Environment.getExternalStorageDirectory() + "/Android/data/com.chengzivr.android/files", "video/*"));
        targets.add(new ScanTarget(Environment.getExternalStorageDirectory() + "/Android/data/com.bobo.splayer/files", "video/*"));
        targets.add(new ScanTarget(Environment.getExternalStorageDirectory() + "/Android/data/com.ngmob.vr800/files", "video/*"));

        // listFiles returns null when the directory cannot be listed, which the null check below
        // covers.
        File rootDir = Environment.getExternalStorageDirectory();
        File[] rootChildDirs = rootDir.listFiles();
        if (rootChildDirs != null && rootChildDirs.length > 0) {
            for (File childDir : rootChildDirs) {
                if (childDir != null && childDir.isFile()) {
                    targets.add(new ScanTarget(childDir.getAbsolutePath(), "video/*"));
                }
            }
        }

        // Each DCIM entry passing NonMediaDirFilter becomes a target, so Camera, Screenshots and
        // hidden entries are skipped; a missing DCIM gives null and adds nothing.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        File[] files = dcim.listFiles(new NonMediaDirFilter());
        if (files != null && files.length > 0) {
            for (File subdir : files) {
                if (subdir != null) {
                    targets.add(new ScanTarget(subdir.getAbsolutePath(), "video/*"));
                }
            }
        }

        return targets;
    }

    /**
     * @param e exception
     * @return stack trace
     */
    public static String getStackTraceString(Exception e) {
        // Prints the full trace into an in-memory writer and returns it as text.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * A null context or missing notification service makes this a no-op.
     */
    public static void cancelNotification(int notificationId, Context context) {
        if (context != null) {
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }
    }

    /**
     * Serializes one object with Java serialization, so it and everything it references must be
     * Serializable. Null object or empty path returns without writing; any I/O failure is logged,
     * not thrown.
     */
    public static void writeObjectToFile(Object object, String localPath) {
        Logger2.info("writeObjectToFile filePath=" + localPath);

        if (TextUtils.isEmpty(localPath) || object == null) {
            return;
        }

        ObjectOutputStream oos = null;
        try {
            // Append is false, so an existing file is overwritten.
            oos = new ObjectOutputStream(new FileOutputStream(localPath, false));
            oos.writeObject(object);
            Logger2.info("writeObjectToFile end filePath=" + localPath);
        } catch (FileNotFoundException e) {
            Logger2.logException(e);
        } catch (IOException e) {
            Logger2.logException(e);
        } finally {
            CommonUtils.closeQuietly(oos);
        }
    }

    /**
     * 从文件里读取对象
     * 
     * @param filePath path of the file to read
     */
    public static Object readObjectFromFile(String filePath) {
        // Reverses writeObjectToFile. Returns null for an empty path, a missing file, or any read
        // or class-resolution failure; the caller must cast the result.
        Logger2.info("readObjectFromFile filePath=" + filePath);

        Object result = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                ObjectInputStream ois = null;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    ois = new ObjectInputStream(fis);
                    result = ois.readObject();
                } catch (FileNotFoundException e) {
                    Logger2.logException(e);
                } catch (IOException e) {
                    Logger2.logException(e);
                } catch (ClassNotFoundException e) {
                    Logger2.logException(e);
                } finally {
                    // Runs on success and failure alike, and both streams are closed quietly even
                    // if one was never opened.
                    Logger2.info("readObjectFromFile end filePath=" + filePath);
                    CommonUtils.closeQuietly(ois);
                    CommonUtils.closeQuietly(fis);
                }
            }
        }

        return result;
    }

    /**
     * Uses the default locale and rounds to two places: 1.5 gives "1.50", 3.14159 gives "3.14";
     * some locales use a comma.
     */
    public static String formatTwoDecimals(double value) {
        return String.format("%.2f", value);
    }

    /**
     * Logger implementation: both methods write at verbose level under logTag.
     */
    @Override
    public void log(String logInfo) {
        Log.v(logTag, logInfo);
    }

    @Override
    public void logError(String logInfo, Throwable error) {
        // logError also writes at verbose level, with the throwable's stack trace attached.
        Log.v(logTag, logInfo, error);
    }
}
