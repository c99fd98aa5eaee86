/*
 * Gathers static Android helpers: hashing, SQLite statements, files and external storage, bitmap
 * decoding, package and device queries, Glide image loading, tracking wrappers, account rows kept
 * through AccountDao, device registration and a few HTTP checks. Most methods stand alone and turn
 * a failure into a log entry plus a fallback value such as null, -1, 0 or an empty string. Two
 * static caches are shared. channel is filled by getReleaseChannel. cachedAccount is filled by
 * loadAccount and registerDevice and emptied by clearAccount, and all three use the
 * "mipush_account" preferences. loadAccount rebuilds an account from the preferences that
 * registerDevice writes. An instance, built with a name, owns a TaskMessageQueue that
 * postDelayedTask and postTimedTask send tasks to.
 */
package com.mi.dlabs.app.util;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AppOpsManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.StatFs;
import android.provider.MediaStore.Video;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.statusbar.TintManager;
import com.mi.dlabs.component.device.DeviceInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.dao.AccountDao;
import com.mi.dlabs.vr.vrbiz.account.model.AccountInfo2;
import com.mi.dlabs.vr.vrbiz.buildenv.EnvFlags;
import com.mi.dlabs.vr.vrbiz.ui.basefragment.BaseFragment;
import com.mi.dlabs.vr.vrbiz.waterlevel.WaterLevelDao;
import com.mi.dlabs.vr.vrbiz.waterlevel.WaterLevelEntry;
import com.xiaomi.accounts.AccountAuthenticatorResponse;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.MetaLoginData;
import com.xiaomi.passport.accountmanager.i;
import com.xiaomi.passport.uicontroller.x;
import com.xiaomi.passport.servicetoken.ServiceTokenUIResponse;
import com.xiaomi.push.service.aw;
import com.xiaomi.push.service.az;
import com.xiaomi.smack.p;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.thrift.protocol.a$a;
import org.apache.thrift.protocol.k$a;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mixes static utilities with one instance role. Only postDelayedTask and postTimedTask read the
 * loop field, so they need an object made by the CommonUtils(String) constructor; every other
 * method is static.
 */
public class CommonUtils {
  /**
   * Release channel cached by getReleaseChannel. A null or empty value makes the next call load it
   * again.
   */
  private static String channel;
  /**
   * Account shared by loadAccount, registerDevice and clearAccount. While it is non-null,
   * loadAccount returns it without reading preferences.
   */
  private static aw cachedAccount;

  /**
   * Makes the status and navigation bars translucent and draws one tint color behind both through
   * TintManager. The attributes are written back after each change, so the second read sees the
   * flags that were just set.
   */
  public static void setStatusBarColor(Activity activity, int colorResId, boolean z) {
    Window window = activity.getWindow();
    LayoutParams attributes = window.getAttributes();
    attributes.flags =
        67108864 | attributes.flags | 134217728
            | 16777216;//FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION | FLAG_HARDWARE_ACCELERATED
    window.setAttributes(attributes);
    Window window2 = activity.getWindow();
    LayoutParams attributes2 = window2.getAttributes();
    attributes2.flags &= -513;//clear FLAG_LAYOUT_NO_LIMITS
    window2.setAttributes(attributes2);
    // Dark status-bar mode is turned off before tinting. The status and navigation bars both get
    // the color resource colorResId.
    setStatusBarDarkMode(activity, false);
    TintManager tintManager = new TintManager(activity);
    tintManager.setStatusBarEnabled(true);
    tintManager.setNavBarEnabled(true);
    int color = activity.getResources().getColor(colorResId);
    tintManager.setStatusBarColor(color);
    tintManager.setNavBarColor(color);
  }

  public static boolean setStatusBarDarkMode(Activity activity, boolean darkMode) {
    boolean z2 = false;
    Window window = activity.getWindow();
    Class<?> windowClass = window.getClass();
    try {
      Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
      // getInt reads a static field, so the object passed to it is ignored. The field's int value
      // is the bit that the next call sets or clears.
      int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
      // The second argument is the mask, so only the dark-mode bit changes: set when darkMode is true,
      // cleared otherwise. Returns false when the class, field or method does not exist.
      windowClass.getMethod("setExtraFlags", new Class[] { Integer.TYPE, Integer.TYPE })
          .invoke(activity.getWindow(), new Object[] { Integer.valueOf(darkMode ? darkModeFlag : 0), Integer.valueOf(
              darkModeFlag) });
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return z2;
    }
  }

  /**
   * Falls back to the platform default charset only if UTF-8 is reported as unsupported. A null
   * text throws NullPointerException.
   */
  public static byte[] getUtf8Bytes(String text) {
    byte[] bytes;
    try {
      bytes = text.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      bytes = text.getBytes();
    }
    return bytes;
  }

  /**
   * Hashes the UTF-8 bytes of text. A null text comes back as null. If MD5 is unavailable, the
   * input is returned unhashed, so the result is not always a hash.
   */
  public static String md5(String text) {
    if (text != null) {
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(getUtf8Bytes(text));
        // BigInteger(1, digest) reads the 16 bytes as a non-negative number, and %032X pads with
        // leading zeros. A digest that starts with a zero byte therefore still yields 32
        // upper-case hex digits.
        return String.format("%1$032X", new Object[] { new BigInteger(1, messageDigest.digest()) });
      } catch (NoSuchAlgorithmException e) {
      }
    }
    return text;
  }

  /**
   * Same scheme as md5 but with SHA-1, giving 40 upper-case hex digits. A null input or an
   * unavailable algorithm returns the input.
   */
  public static String sha1(String text) {
    if (text != null) {
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
        messageDigest.update(getUtf8Bytes(text));
        return String.format("%1$040X", new Object[] { new BigInteger(1, messageDigest.digest()) });
      } catch (NoSuchAlgorithmException e) {
      }
    }
    return text;
  }

  /** Lower-case hex SHA-1 of the bytes (40 digits). */
  private static String sha1Hex(byte[] data) {
    try {
      // Used by copyAssetIfChanged to compare file contents. Unlike sha1, it hashes raw bytes and
      // throws instead of returning its input.
      return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA1").digest(data)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException("failed to init SHA1 digest");
    }
  }

  /**
   * Only SQLException is caught and logged, so callers get no signal that the statement failed.
   * Other runtime exceptions still propagate.
   */
  public static void safeExecSql(SQLiteDatabase sQLiteDatabase, String sql) {
    try {
      sQLiteDatabase.execSQL(sql);
    } catch (SQLException e) {
      Logger2.error("safeExecuteSQL", (Throwable) e);
    }
  }

  /**
   * Every table gets an _id INTEGER PRIMARY KEY column first. tableName and the column pairs are
   * pasted into the SQL unquoted, so they must already be valid identifiers and type names.
   */
  public static void createTable(SQLiteDatabase sQLiteDatabase, String tableName, String[] columns) {
    try {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(" CREATE TABLE ").append(tableName).append("(");
      stringBuilder.append("_id").append(" INTEGER PRIMARY KEY ");
      stringBuilder.append(", ");
      // columns holds flat name/type pairs, and a trailing unpaired element is ignored.
      // {"name","TEXT","age","INTEGER"} gives " CREATE TABLE t(_id INTEGER PRIMARY KEY , name
      // TEXT,age INTEGER);". An empty array leaves the statement ending in ", );", which fails;
      // errors are logged, not thrown.
      for (int i = 0; i < columns.length - 1; i += 2) {
        if (i != 0) {
          stringBuilder.append(",");
        }
        stringBuilder.append(columns[i] + " " + columns[i + 1]);
      }
      stringBuilder.append(");");
      sQLiteDatabase.execSQL(stringBuilder.toString());
    } catch (SQLException e) {
      Logger2.error("safeCreateTable", (Throwable) e);
    }
  }

  /**
   * Builds, for example, " ALTER TABLE t ADD COLUMN age INTEGER" and runs it through safeExecSql.
   * A column that already exists therefore only produces a log entry.
   */
  public static void addColumn(SQLiteDatabase sQLiteDatabase, String tableName, String columnName, String columnType) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(" ALTER TABLE ").append(tableName);
    stringBuilder.append(" ADD COLUMN ").append(columnName).append(" ").append(columnType);
    safeExecSql(sQLiteDatabase, stringBuilder.toString());
  }

  /**
   * Escapes text for a LIKE pattern that uses / as its escape character, and doubles single quotes
   * for use inside a quoted literal. A null text passes through.
   */
  public static String escapeSqlLike(String text) {
    if (text != null) {
      // The slash must be doubled first; doing it later would double the slashes the other
      // replacements add. Example: "50%_off" becomes "50/%/_off", and "a/b" becomes "a//b".
      return text.replace("/", "//")
          .replace("'", "''")
          .replace("[", "/[")
          .replace("]", "/]")
          .replace("%", "/%")
          .replace("&", "/&")
          .replace("_", "/_")
          .replace("(", "/(")
          .replace(")", "/)");
    }
    return text;
  }

  /**
   * Returns null for a null collection, "" when it is empty, and the element's toString() when it
   * has one element. With more elements, a null element adds nothing but its separator stays, and
   * a null separator is left out. Example: [a, null, b] with "," gives "a,,b".
   */
  public static String join(Collection<?> collection, String separator) {
    if (collection != null) {
      Iterator it = collection.iterator();
      if (it != null) {
        String result;
        if (!it.hasNext()) {
          result = "";
        } else {
          Object next = it.next();
          if (!it.hasNext()) {
            result = next.toString();
          } else {
            StringBuffer stringBuffer = new StringBuffer(256);
            if (next != null) {
              stringBuffer.append(next);
            }
            while (it.hasNext()) {
              if (separator != null) {
                stringBuffer.append(separator);
              }
              next = it.next();
              if (next != null) {
                stringBuffer.append(next);
              }
            }
            result = stringBuffer.toString();
          }
        }
        return result;
      }
    }
    return null;
  }

  /**
   * Closes the reader if it is non-null and swallows any IOException. The InputStream overload
   * below follows the same rule.
   */
  public static void closeQuietly(Reader reader) {
    if (reader != null) {
      try {
        reader.close();
      } catch (IOException e) {
      }
    }
  }

  public static void closeQuietly(InputStream inputStream) {
    if (inputStream != null) {
      try {
        inputStream.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * Flush and close are tried separately, so close still runs after a failed flush. Both
   * exceptions are swallowed.
   */
  public static void closeQuietly(OutputStream outputStream) {
    if (outputStream != null) {
      try {
        outputStream.flush();
      } catch (IOException e) {
      }
      try {
        outputStream.close();
      } catch (IOException e2) {
      }
    }
  }

  /**
   * Returns defaultValue for null, empty or unparsable text, for example "12a" or "3000000000",
   * which overflows int. The float and long versions below follow the same rule.
   */
  public static int parseIntOrDefault(String text, int defaultValue) {
    int result = defaultValue;
    if (!TextUtils.isEmpty(text)) {
      try {
        result = Integer.parseInt(text);
      } catch (Exception e) {
      }
    }
    return result;
  }

  public static float parseFloatOrDefault(String text, float defaultValue) {
    float result = defaultValue;
    if (!TextUtils.isEmpty(text)) {
      try {
        result = Float.parseFloat(text);
      } catch (Exception e) {
      }
    }
    return result;
  }

  public static long parseLongOrDefault(String text, long defaultValue) {
    long result = defaultValue;
    if (!TextUtils.isEmpty(text)) {
      try {
        result = Long.parseLong(text);
      } catch (Exception e) {
      }
    }
    return result;
  }

  /**
   * Formats timeMillis in the default time zone and locale with the pattern yyyy.MM.dd. A new
   * SimpleDateFormat is made on each call, so concurrent callers share no formatter state.
   */
  public static String formatDate(long timeMillis) {
    return new SimpleDateFormat("yyyy.MM.dd").format(new Date(timeMillis));
  }

  /**
   * Turns milliseconds into [hh:]mm:ss and drops the sub-second remainder. The hour field appears
   * only from one hour up, and 0 gives an empty string.
   */
  public static String formatDuration(int durationMillis) {
    if (durationMillis == 0) {
      return "";
    }
    StringBuilder stringBuilder = new StringBuilder();
    // Example: 3725000 ms is 3725 s, which gives hours 1, minutes 125/60 = 2 and seconds 5, so
    // "01:02:05". 65000 ms gives "01:05". Hours are not capped, so 100 hours print as "100:".
    int timePart = ((durationMillis / 1000) / 3600);
    if (timePart > 0) {
      if (timePart < 10) {
        stringBuilder.append("0");
      }
      stringBuilder.append(timePart);
      stringBuilder.append(":");
    }
    timePart = (((durationMillis / 1000) % 3600) / 60);
    if (timePart < 10) {
      stringBuilder.append("0");
    }
    stringBuilder.append(timePart);
    stringBuilder.append(":");
    timePart = (((durationMillis / 1000) % 3600) % 60);
    if (timePart < 10) {
      stringBuilder.append("0");
    }
    stringBuilder.append(timePart);
    return stringBuilder.toString();
  }

  /**
   * Reads density from the activity's default display. Adding 0.5 before the int cast rounds
   * halves up for positive values: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
   */
  public static int dpToPx(Activity activity, float dp) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    return (int) ((displayMetrics.density * dp) + 0.5f);
  }

  /**
   * Same rounding, but the density comes from the context's resources rather than the display.
   */
  public static int dpToPx(Context context, float dp) {
    return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
  }

  /**
   * Returns the last path segment without its extension: "/x/movie.mp4" gives "movie" and
   * "a.tar.gz" gives "a.tar". A null or empty path gives "".
   */
  public static String getFileNameWithoutExt(String path) {
    String fileName = "";
    if (!TextUtils.isEmpty(path)) {
      int lastSlashIndex = path.lastIndexOf('/');
      int lastDotIndex = path.lastIndexOf('.');
      // A dot at or before the last slash belongs to a directory name, so the whole last segment
      // is kept: "/dir.v2/video" gives "video".
      if (lastDotIndex <= lastSlashIndex) {
        lastDotIndex = path.length();
      }
      fileName = path.substring(lastSlashIndex + 1, lastDotIndex);
    }
    return fileName;
  }

  /**
   * Deletes the file, then removes its MediaStore video row, matched by absolute path. If the path
   * is empty or the file delete fails, the row is left and false is returned.
   */
  public static boolean deleteVideoFile(Context context, String path) {
    if (TextUtils.isEmpty(path)) {
      return false;
    }
    File file = new File(path);
    if (file.delete()) {
      context.getContentResolver()
          .delete(Video.Media.EXTERNAL_CONTENT_URI, "_data = ?",
              new String[] { file.getAbsolutePath() });
      return true;
    }
    return false;
  }

  /**
   * Empties a directory recursively but keeps the directory itself. Anything that is not an
   * existing directory is ignored, and failed deletes are not reported.
   */
  public static void deleteDirectoryContents(File directory) {
    if (directory.exists() && directory.isDirectory()) {
      String absolutePath = directory.getAbsolutePath();
      String[] childNames = directory.list();
      for (int i = 0; i < childNames.length; i++) {
        File child = absolutePath.endsWith(File.separator) ? new File(absolutePath + childNames[i])
            : new File(absolutePath + File.separator + childNames[i]);
        if (child.isFile()) {
          child.delete();
        }
        // A subdirectory is emptied first and then removed through deletePath, which empties it a
        // second time before deleting it.
        if (child.isDirectory()) {
          deleteDirectoryContents(new File(absolutePath + "/" + childNames[i]));
          deletePath(absolutePath + "/" + childNames[i]);
        }
      }
    }
  }

  /**
   * Deletes a file or a whole directory tree. For a plain file the emptying step does nothing,
   * because deleteDirectoryContents ignores anything that is not a directory. Any exception stops
   * the work silently.
   */
  public static void deleteRecursively(File file) {
    try {
      deleteDirectoryContents(file);
      file.delete();
    } catch (Exception e) {
    }
  }

  public static void deletePath(String path) {
    deleteRecursively(new File(path));
  }

  /**
   * Copies bytes in 1 KB chunks, creating or truncating target. IO errors are logged and may leave
   * a partial target. Both streams are closed in finally either way.
   */
  public static void copyFile(File source, File target) {
    InputStream fileInputStream = null;
    OutputStream fileOutputStream = null;
    String sourceAbsolutePath = source.getAbsolutePath();
    String targetAbsolutePath = target.getAbsolutePath();
    // Copying a file onto itself is skipped, because opening the output stream would truncate the
    // source before it is read.
    if (!sourceAbsolutePath.equals(targetAbsolutePath)) {
      try {
        fileInputStream = new FileInputStream(source);
        fileOutputStream = new FileOutputStream(target);
        byte[] buffer = new byte[1024];
        while (true) {
          int read = fileInputStream.read(buffer);
          if (read < 0) {
            break;
          }
          fileOutputStream.write(buffer, 0, read);
        }
      } catch (IOException e) {
        Logger2.error(e);
      } finally {
        closeQuietly(fileInputStream);
        closeQuietly(fileOutputStream);
      }
    }
  }

  /**
   * Rounds to two decimals: 4.768 becomes 476.8, which rounds to 477, giving 4.77.
   */
  private static float round2(int i, float value) {
    return ((float) Math.round(100.0f * value)) / 100.0f;
  }

  public static String formatSize(long bytes) {
    return formatSize((float) bytes);
  }

  /**
   * Picks KB, MB or GB from the magnitude and drops the sign. Example: 5000000 bytes is 4882.81
   * KB, which is at least 1024, so the result is 4.77MB. 1536 bytes gives "1.5KB", and 100 bytes
   * gives "0.1KB".
   */
  public static String formatSize(float size) {
    size = Math.abs(size) / 1024.0f;
    if (size < 1024.0f) {
      return String.valueOf(round2(2, size)) + "KB";
    }
    size /= 1024.0f;
    return size < 1024.0f ? String.valueOf(round2(2, size)) + "MB"
        : String.valueOf(round2(2, size / 1024.0f)) + "GB";
  }

  /**
   * Uses Resources.getSystem() rather than an app context. A null bitmap gives null.
   */
  public static BitmapDrawable toDrawable(Bitmap bitmap) {
    return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
  }

  /**
   * Decodes a raw resource while keeping its pixel count near pixelBudget. If the caller has not
   * set a sample size above 1, it uses the largest power of two that does not exceed
   * sqrt(width*height/pixelBudget).
   */
  public static Bitmap decodeSampled(int resId, int pixelBudget, Context context, Options options) {
    int sampleSize = 1;
    if (options.inSampleSize <= 1) {
      Options decodeBounds = decodeBounds(resId, context);
      // Example: a 4000x3000 image with a budget of 1000000 gives sqrt(12) = 3.46, cut to 3. The
      // loop accepts 2 and stops at 4, so the sample size is 2 and the decoded image is about
      // 2000x1500.
      int sqrt = (int) Math.sqrt((((double) decodeBounds.outWidth) * ((double) decodeBounds.outHeight))
          / ((double) pixelBudget));
      while (true) {
        int doubled = sampleSize << 1;
        if (doubled > sqrt) {
          break;
        }
        sampleSize = doubled;
      }
      options.inSampleSize = sampleSize;
    }
    Bitmap bitmap = null;
    // Up to three attempts, doubling the sample size after each out-of-memory error
    for (int attempt = 0; attempt < 3; attempt++) {
      try {
        bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
      } catch (OutOfMemoryError e) {
        Logger2.warn("ImageUtils out of memory, try to GC");
        Runtime.getRuntime().gc();
        options.inSampleSize <<= 1;
        Logger2.warn("ImageUtils try to increase sample size to " + options.inSampleSize);
        continue;
      } catch (Exception e2) {
        Logger2.error(e2);
      }
      // Reached after a successful decode or after a non-memory exception, in which case bitmap is
      // still null. Three out-of-memory errors in a row also end with null.
      return bitmap;
    }
    return bitmap;
  }

  /**
   * Decodes with RGB_565, without dithering or density scaling. Setting inSampleSize to 1 lets
   * decodeSampled compute the sample size.
   */
  public static Bitmap decodeRgb565(int resId, int pixelBudget, Context context) {
    Config config = Config.RGB_565;
    Options options = new Options();
    options.inDither = false;
    options.inJustDecodeBounds = false;
    options.inPreferredConfig = config;
    options.inSampleSize = 1;
    options.inScaled = false;
    return decodeSampled(resId, pixelBudget, context, options);
  }

  /**
   * With inJustDecodeBounds set, only the size and type fields are filled and no pixels are
   * allocated. Errors are logged, and the returned options keep their default values.
   */
  public static Options decodeBounds(int resId, Context context) {
    Options options = new Options();
    try {
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(context.getResources(), resId, options);
    } catch (Exception e) {
      Logger2.error(e);
    }
    return options;
  }

  /**
   * Returns the bitmap unchanged when it is null or either target size is not positive. Otherwise
   * it builds a new bitmap through a scale-and-translate matrix.
   */
  public static Bitmap centerCropBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
    if (!(bitmap == null || targetWidth <= 0 || targetHeight <= 0)) {
      float scale;
      float dx = 0.0f;
      float dy = 0.0f;
      Matrix matrix = new Matrix();
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      // Compares aspect ratios by cross-multiplying, which avoids division. A source wider than
      // the target is scaled by height and offset horizontally. Example: 400x200 into 100x100
      // gives 40000 > 20000, so scale is 0.5 and dx = (100 - 200) * 0.5 = -50.
      if (width * targetHeight > targetWidth * height) {
        scale = ((float) targetHeight) / ((float) height);
        dx = (((float) targetWidth) - (((float) width) * scale)) * 0.5f;
      } else {
        scale = ((float) targetWidth) / ((float) width);
        dy = (((float) targetHeight) - (((float) height) * scale)) * 0.5f;
      }
      matrix.setScale(scale, scale);
      matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
      bitmap =
          Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
    return bitmap;
  }

  /**
   * Version code of this app. Returns -1 when the package is not found or any other exception
   * occurs; the not-found case is logged at debug level.
   */
  public static int getVersionCode(Context context) {
    int i = -1;
    try {
      return context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 16384)
          .versionCode;
    } catch (NameNotFoundException e) {
      Logger2.debug("cannot find package" + e);
      return i;
    } catch (Exception e2) {
      Logger2.error((Throwable) e2);
      return i;
    }
  }

  /**
   * Same lookup as getVersionCode but returns versionName, with "" as the fallback.
   */
  public static String getVersionName(Context context) {
    try {
      return context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 16384)
          .versionName;
    } catch (NameNotFoundException e) {
      Logger2.debug("cannot find package" + e);
      return "";
    } catch (Exception e2) {
      Logger2.error(e2);
      return "";
    }
  }

  /**
   * True when the package manager knows packageName. A NameNotFoundException means false.
   */
  public static boolean isPackageInstalled(String packageName, Context context) {
    PackageInfo packageInfo;
    boolean installed = false;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (NameNotFoundException e) {
      packageInfo = null;
    }
    if (packageInfo != null) {
      installed = true;
    }
    return installed;
  }

  /**
   * Brings a running task forward when both its base and top activities belong to packageName;
   * otherwise it starts the package's launch intent. Only the first 100 running tasks are scanned,
   * and any exception is logged.
   */
  public static void launchApp(String packageName, Context context) {
    ActivityManager activityManager;
    int movedToFront = 0;
    try {
      activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      for (RunningTaskInfo runningTaskInfo : activityManager.getRunningTasks(100)) {
        if (runningTaskInfo.topActivity.getPackageName().equals(packageName)
            && runningTaskInfo.baseActivity.getPackageName().equals(packageName)) {
          activityManager.moveTaskToFront(runningTaskInfo.id, 0);
          movedToFront = 1;
          break;
        }
      }
      if (movedToFront == 0) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
      }
    } catch (Exception e) {
      Logger2.error((Throwable) e);
    }
  }

  /**
   * Opens the package installer view for an existing APK file. An empty path or a missing file
   * does nothing.
   */
  public static void installApk(String apkPath, Context context) {
    if (!TextUtils.isEmpty(apkPath)) {
      File file = new File(apkPath);
      if (file.exists()) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.setFlags(268435456);
        context.startActivity(intent);
      }
    }
  }

  /**
   * Starts the system uninstall flow for packageName through a "package:" URI. An empty name or a
   * null context is ignored.
   */
  public static void uninstallApp(String packageName, Context context) {
    if (!(TextUtils.isEmpty(packageName) || context == null)) {
      Uri packageUri = Uri.parse("package:" + packageName);
      Intent intent = new Intent("android.intent.action.DELETE");
      intent.setData(packageUri);
      context.startActivity(intent);
    }
  }

  /**
   * Unregistering a receiver that was never registered throws; this method swallows that and any
   * other exception.
   */
  public static void unregisterReceiverSafe(Context context, BroadcastReceiver broadcastReceiver) {
    if (context != null && broadcastReceiver != null) {
      try {
        context.unregisterReceiver(broadcastReceiver);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Returns whatever registerReceiver returns, or null when an argument is null or registration
   * throws.
   */
  public static Intent registerReceiverSafe(Context context, BroadcastReceiver broadcastReceiver,
      IntentFilter intentFilter) {
    if (context != null && broadcastReceiver != null) {
      try {
        return context.registerReceiver(broadcastReceiver, intentFilter);
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }

  /**
   * Raises the music volume one step (volumeDown lowers it). flags carries the AudioManager flags.
   */
  public static void volumeUp(Context context, int flags) {
    ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, flags);
  }

  public static void volumeDown(Context context, int flags) {
    ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, flags);
  }

  /**
   * The brightness helpers read and write Settings.System directly under the keys
   * screen_brightness_mode and screen_brightness. The getters throw SettingNotFoundException when
   * the key is missing.
   */
  public static void setBrightnessMode(Context context, int mode) {
    Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", mode);
  }

  public static int getBrightnessMode(Context context) throws SettingNotFoundException {
    return Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode");
  }

  public static int getBrightness(Context context) throws SettingNotFoundException {
    return Settings.System.getInt(context.getContentResolver(), "screen_brightness");
  }

  public static void setBrightness(Context context, int brightness) {
    Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
  }

  public static void setScreenBrightness(Activity activity, float brightness) {
    Window window = activity.getWindow();
    LayoutParams attributes = window.getAttributes();
    // brightness is on the 0–255 system scale while the window takes 0–1, so 128 becomes about 0.502. The
    // same value is also written to the system setting, truncated to an int.
    attributes.screenBrightness = brightness / 255.0f;
    window.setAttributes(attributes);
    setBrightness(activity, (int) brightness);
  }

  /**
   * True for any connected network type, because getNetworkType returns a negative value only when
   * nothing is active or the lookup fails.
   */
  public static boolean hasNetwork(Context context) {
    return getNetworkType(context) >= 0;
  }

  /**
   * Returns the active network's ConnectivityManager type. Returns -1 when there is no
   * connectivity service, no active network, or an exception.
   */
  public static int getNetworkType(Context context) {
    int i = -1;
    try {
      NetworkInfo activeNetworkInfo;
      ConnectivityManager connectivityManager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager == null) {
        return -1;
      }
      activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      if (activeNetworkInfo == null) {
        return -1;
      }
      return activeNetworkInfo.getType();
    } catch (Exception e) {
      return i;
    }
  }

  /**
   * True only when an active network exists and its type equals 1. A missing service, no active
   * network or any exception gives false.
   */
  public static boolean isWifi(Context context) {
    boolean typeIsWifi;
    boolean wifiConnected = false;
    ConnectivityManager connectivityManager;
    NetworkInfo activeNetworkInfo;
    try {
      connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager == null) {
        return false;
      }
      activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      if (activeNetworkInfo == null) {
        typeIsWifi = false;
      } else {
        typeIsWifi = 1 == activeNetworkInfo.getType();
      }
      if (typeIsWifi) {
        wifiConnected = true;
      }
    } catch (Exception e) {
    }
    return wifiConnected;
  }

  /**
   * Returns the RSSI of the current Wi-Fi connection. Returns 10000 when there is no connection
   * info or the call throws, which includes a missing Wi-Fi service.
   */
  public static int getWifiRssi(Context context) {
    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    try {
      WifiInfo connectionInfo = wifiManager.getConnectionInfo();
      if (connectionInfo != null) {
        return connectionInfo.getRssi();
      }
    } catch (Exception e) {
    }
    return 10000;
  }

  /**
   * Returns the standard external storage root, except on devices where DeviceInfo.isHm2013Group
   * is set and neither of the other two flags is; those get a fixed path.
   */
  public static String getExternalStoragePath() {
    if (!DeviceInfo.isHm2013Group || DeviceInfo.isArmani
        || DeviceInfo.isHm2014011OrHm2014012) {
      return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    return "/storage/sdcard1";
  }

  /**
   * Devices for which DeviceInfo.isHm2013Device() is true get a fixed path. Others read the
   * SECONDARY_STORAGE environment variable, which may be null.
   */
  public static String getSecondaryStoragePath() {
    if (DeviceInfo.isHm2013Device()) {
      return "/storage/sdcard0";
    }
    return System.getenv("SECONDARY_STORAGE");
  }

  /**
   * Appends /DCIM/Camera to the root chosen by getExternalStoragePath. The secondary variant below
   * does the same with getSecondaryStoragePath.
   */
  public static String getCameraDir() {
    return getExternalStoragePath() + "/DCIM/Camera";
  }

  public static String getSecondaryCameraDir() {
    return getSecondaryStoragePath() + "/DCIM/Camera";
  }

  /**
   * True only when the storage state is exactly "removed". An exception counts as not removed.
   */
  public static boolean isStorageRemoved() {
    try {
      return Environment.getExternalStorageState().equals("removed");
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Any state other than "mounted", including read-only, counts as unmounted. An exception counts
   * as mounted.
   */
  public static boolean isStorageUnmounted() {
    try {
      if (!Environment.getExternalStorageState().equals("mounted")) {
        return true;
      }
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Low means at most 1 MiB (1048576 bytes) free.
   */
  public static boolean isStorageLow() {
    return getAvailableStorageBytes() <= 1048576;
  }

  /**
   * Free bytes on the primary external storage, computed as block size times available blocks.
   * Returns 0 when storage is unmounted or its directory path is missing.
   */
  public static long getAvailableStorageBytes() {
    long availableBytes = 0;
    if (isStorageUnmounted()) {
      return 0;
    }
    File externalStorageDirectory = Environment.getExternalStorageDirectory();
    if (externalStorageDirectory == null || TextUtils.isEmpty(externalStorageDirectory.getPath())) {
      return 0;
    }
    // Keeps four blocks in reserve
    StatFs statFs = new StatFs(externalStorageDirectory.getPath());
    availableBytes = ((long) statFs.getBlockSize()) * (((long) statFs.getAvailableBlocks()) - 4);
    return availableBytes;
  }

  /**
   * True only when path sits directly in one of the two storage roots. "/storage/sdcard0/a.mp4"
   * has parent "/storage/sdcard0", but a file in a subfolder has a longer parent and gives false.
   * A path without a slash has parent "".
   */
  public static boolean isOnStorage(String path) {
    String secondaryStoragePath = getSecondaryStoragePath();
    String externalStoragePath = getExternalStoragePath();
    String parentDir = "";
    int lastSlashIndex = path.lastIndexOf('/');
    if (lastSlashIndex != -1) {
      parentDir = path.substring(0, lastSlashIndex);
    }
    if (parentDir.equals(secondaryStoragePath) || parentDir.equals(externalStoragePath)) {
      return true;
    }
    return false;
  }

  /**
   * Reads a system property by calling android.os.SystemProperties.get(String) through reflection.
   * Returns "" when reflection fails.
   */
  public static String getSystemProperty(String key) {
    try {
      return (String) Class.forName("android.os.SystemProperties")
          .getMethod("get", new Class[] { String.class })
          .invoke(null, new Object[] { key });
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Posts a notification with text c, title b_3, small icon a, content intent f and extra flags e
   * under id d. Nothing is shown when context is null, d is not positive, the service is missing,
   * or the API level is below 11.
   */
  public static void showNotification(com.xiaomi.push.service.b.a_2 notificationData,
      Context context) {
    if (context != null && notificationData.d > 0) {
      NotificationManager notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      if (notificationManager == null) {
        Logger2.info("notifManager is null ,showNotification() return!");
        return;
      }
      try {
        if (Build.VERSION.SDK_INT >= 11) {
          Notification.Builder builder = new Notification.Builder(context);
          builder.setContentText(notificationData.c);
          builder.setContentTitle(notificationData.b_3);
          builder.setSmallIcon(notificationData.a);
          builder.setAutoCancel(true);
          builder.setContentIntent(notificationData.f);
          Notification notification;
          // build() exists from API 16; lower levels use the older getNotification().
          if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
          } else {
            notification = builder.getNotification();
          }
          if (notification != null) {
            notification.flags |= notificationData.e;
            notificationManager.notify(notificationData.d, notification);
          }
        }
      } catch (Exception e) {
        Logger2.error((Throwable) e);
      }
    }
  }

  /**
   * Despite its name, returns getColumnIndex(columnName) from the account DAO's table, not a row
   * count.
   */
  public static int countByAccountId(String columnName) {
    return AccountDao.getInstance().getHelper().getTable().getColumnIndex(columnName);
  }

  public static int saveAccounts(List<AccountInfo2> list) {
    return AccountDao.getInstance().save(list, false);
  }

  /**
   * Returns the first row whose isLogin column is 1. Returns null when nothing matches or the
   * query returns null.
   */
  @Nullable
  public static AccountInfo2 getLoginAccount() {
    List queryAccounts = queryAccounts("isLogin =? ", new String[] { Integer.toString(1) });
    if (queryAccounts == null || queryAccounts.isEmpty()) {
      return null;
    }
    return (AccountInfo2) queryAccounts.get(0);
  }

  /**
   * Makes accountId the only logged-in account. Each stored row with a non-empty id is visited:
   * the matching row gets the new credentials and isLogin, and the others lose token, security and
   * login. If nothing matches, a new row is appended. Returns the login account only when the save
   * reports at least one row.
   */
  @Nullable
  public static AccountInfo2 saveLoginAccount(String accountId, String serviceToken, String security, boolean useSystem) {
    if (TextUtils.isEmpty(accountId)) {
      return null;
    }
    // _id!=0 selects the stored rows. Rows with an empty accountId are saved back unchanged.
    List queryAccounts = AccountDao.getInstance().query("_id!=0", null, null, null, null, null);
    AccountInfo2 loginAccount;
    if (queryAccounts == null || queryAccounts.isEmpty()) {
      loginAccount = null;
      queryAccounts = new ArrayList();
    } else {
      AccountInfo2 storedAccount;
      Iterator iterator = queryAccounts.iterator();
      loginAccount = null;
      while (iterator.hasNext()) {
        storedAccount = (AccountInfo2) iterator.next();
        if (!TextUtils.isEmpty(storedAccount.getAccountId())) {
          if (accountId.equals(storedAccount.getAccountId())) {
            storedAccount.setServiceToken(serviceToken);
            storedAccount.setSecurity(security);
            storedAccount.setLogin(true);
            storedAccount.setUseSystem(useSystem);
            loginAccount = storedAccount;
          } else {
            storedAccount.setServiceToken(null);
            storedAccount.setSecurity(null);
            storedAccount.setLogin(false);
          }
        }
      }
    }
    // Also reached when rows exist but none has accountId, so the new row is added alongside the
    // others and saved with them.
    if (loginAccount == null) {
      loginAccount = new AccountInfo2();
      loginAccount.setAccountId(accountId);
      loginAccount.setServiceToken(serviceToken);
      loginAccount.setSecurity(security);
      loginAccount.setLogin(true);
      loginAccount.setUseSystem(useSystem);
      queryAccounts.add(loginAccount);
    }
    boolean saved = saveAccounts(queryAccounts) > 0;
    if (saved) {
      return loginAccount;
    }
    return null;
  }

  /**
   * Sets nick and image URL on every row with account id accountId, or creates a row holding only those
   * fields. Returns false for an empty id or when nothing is saved.
   */
  public static boolean updateAccount(String accountId, String accountNick, String imageUrl) {
    if (TextUtils.isEmpty(accountId)) {
      return false;
    }
    List<AccountInfo2> queryAccounts = queryAccounts("accountId =? ", new String[] { accountId });
    if (queryAccounts == null || queryAccounts.isEmpty()) {
      AccountInfo2 createdAccount;
      queryAccounts = new ArrayList<>();
      createdAccount = new AccountInfo2();
      createdAccount.setAccountId(accountId);
      createdAccount.setAccountNick(accountNick);
      createdAccount.setAccountImgUrl(imageUrl);
      queryAccounts.add(createdAccount);
    } else {
      for (AccountInfo2 matchingAccount : queryAccounts) {
        matchingAccount.setAccountNick(accountNick);
        matchingAccount.setAccountImgUrl(imageUrl);
      }
    }
    if (saveAccounts(queryAccounts) <= 0) {
      return false;
    }
    return true;
  }

  /**
   * The argument order differs from updateAccount: accountId is the account id, serviceToken the service token
   * and security the security value. A row is created when none exists; otherwise every row with that
   * id is updated.
   */
  public static boolean updateAccountInfo(String serviceToken, String security, String accountId) {
    if (TextUtils.isEmpty(accountId)) {
      return false;
    }
    List<AccountInfo2> queryAccounts = queryAccounts("accountId =? ", new String[] { accountId });
    if (queryAccounts == null || queryAccounts.isEmpty()) {
      AccountInfo2 createdAccount;
      queryAccounts = new ArrayList<>();
      createdAccount = new AccountInfo2();
      createdAccount.setAccountId(accountId);
      createdAccount.setServiceToken(serviceToken);
      createdAccount.setSecurity(security);
      queryAccounts.add(createdAccount);
    } else {
      for (AccountInfo2 matchingAccount : queryAccounts) {
        matchingAccount.setServiceToken(serviceToken);
        matchingAccount.setSecurity(security);
      }
    }
    if (saveAccounts(queryAccounts) <= 0) {
      return false;
    }
    return true;
  }

  /**
   * Passes selection and selectionArgs to AccountDao.query and null for its other four arguments.
   * The ? placeholders in selection are filled from selectionArgs.
   */
  public static List<AccountInfo2> queryAccounts(String selection, String[] selectionArgs) {
    return AccountDao.getInstance().query(selection, selectionArgs, null, null, null, null);
  }

  /**
   * Form-encodes params as UTF-8 and appends them with & when url already has a query, otherwise
   * with ?. Example: "/list?a=1" plus b="x y" gives "/list?a=1&b=x+y". Null or empty params return
   * url unchanged.
   */
  public static String appendQueryParams(String url, List<NameValuePair> params) {
    if (!(params == null || params.isEmpty())) {
      String encodedQuery = URLEncodedUtils.format(params, "UTF-8");
      if (url.contains("?")) {
        url = url + "&" + encodedQuery;
      } else {
        url = url + "?" + encodedQuery;
      }
    }
    return url;
  }

  /**
   * Builds a form-encoded request body, not headers. Pairs with an empty name or a null value are
   * dropped, and a null or empty list yields an empty form.
   */
  public static RequestBody buildHeaders(List<NameValuePair> params) {
    FormBody.Builder builder = new FormBody.Builder();
    if (!(params == null || params.isEmpty())) {
      for (NameValuePair nameValuePair : params) {
        String name = nameValuePair.getName();
        String value = nameValuePair.getValue();
        if (!(TextUtils.isEmpty(name) || value == null)) {
          builder.add(name, value);
        }
      }
    }
    return builder.build();
  }

  /**
   * Loads url into imageView as a circle-cropped image with the sign-in placeholder and no
   * animation.
   */
  public static void loadAvatar(Context context, String url, ImageView imageView, int width, int height) {
    // Once layout has run, the measured view size replaces width and height; before that the given
    // fallback size is used.
    if (imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0) {
      width = imageView.getMeasuredWidth();
      height = imageView.getMeasuredHeight();
    }
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.centerCropTransform())
        .apply(RequestOptions.overrideOf(width, height))
        .apply(RequestOptions.placeholderOf(R.drawable.sign_in_user))
        .apply(RequestOptions.circleCropTransform())
        .apply(RequestOptions.noAnimation())
        .into(imageView);
  }

  /**
   * Same pipeline as loadAvatar, with the zone provider placeholder.
   */
  public static void loadZoneImage(Context context, String url, ImageView imageView, int width, int height) {
    if (imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0) {
      width = imageView.getMeasuredWidth();
      height = imageView.getMeasuredHeight();
    }
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.centerCropTransform())
        .apply(RequestOptions.overrideOf(width, height))
        .apply(RequestOptions.placeholderOf(R.drawable.home_zone_provider_default))
        .apply(RequestOptions.circleCropTransform())
        .apply(RequestOptions.noAnimation())
        .into(imageView);
  }

  /**
   * Loads a GIF resource. skipMemoryCacheOf(false) keeps the memory cache in use.
   */
  public static void loadGif(Context context, int resId, ImageView imageView) {
    Glide.with(context)
        .asGif()
        .load(Integer.valueOf(resId))
        .apply(RequestOptions.skipMemoryCacheOf(false))
        .into(imageView);
  }

  /**
   * The override size is the view's measured size at call time, so the result depends on whether
   * layout has already run. The same holds for the other loaders that take no explicit size.
   */
  public static void loadCenterCrop(Context context, String url, ImageView imageView) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.centerCropTransform())
        .apply(RequestOptions.overrideOf(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()))
        .apply(RequestOptions.placeholderOf(R.drawable.entry_icon_default))
        .apply(RequestOptions.noAnimation())
        .into(imageView);
  }

  public static void loadDefaultImage(Context context, String url, ImageView imageView) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.centerCropTransform())
        .apply(RequestOptions.overrideOf(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()))
        .apply(RequestOptions.placeholderOf(R.drawable.img_default))
        .apply(RequestOptions.noAnimation())
        .into(imageView);
  }

  /**
   * Same as loadImage, but no placeholder is set.
   */
  public static void loadImageNoPlaceholder(Context context, String url, ImageView imageView) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.centerCropTransform())
        .apply(RequestOptions.overrideOf(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()))
        .apply(RequestOptions.noAnimation())
        .into(imageView);
  }

  /**
   * Like loadAvatar without the circle crop. Once both measured sizes are positive, they replace
   * width and height.
   */
  public static void loadImageSized(Context context, String url, ImageView imageView, int width, int height) {
    if (imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0) {
      width = imageView.getMeasuredWidth();
      height = imageView.getMeasuredHeight();
    }
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.centerCropTransform())
        .apply(RequestOptions.overrideOf(width, height))
        .apply(RequestOptions.placeholderOf(R.drawable.img_default))
        .apply(RequestOptions.noAnimation())
        .into(imageView);
  }

  /**
   * Uri variant of loadImage with the same placeholder and sizing.
   */
  public static void loadUri(Context context, Uri uri, ImageView imageView) {
    Glide.with(context)
        .load(uri)
        .apply(RequestOptions.centerCropTransform())
        .apply(RequestOptions.overrideOf(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()))
        .apply(RequestOptions.placeholderOf(R.drawable.img_default))
        .apply(RequestOptions.noAnimation())
        .into(imageView);
  }

  /**
   * Same steps and placeholder as loadImageSized.
   */
  public static void loadImageSizedDefault(Context context, String url, ImageView imageView, int width, int height) {
    if (imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0) {
      width = imageView.getMeasuredWidth();
      height = imageView.getMeasuredHeight();
    }
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.centerCropTransform())
        .apply(RequestOptions.overrideOf(width, height))
        .apply(RequestOptions.placeholderOf(R.drawable.img_default))
        .apply(RequestOptions.noAnimation())
        .into(imageView);
  }

  public static void loadImage(Context context, String url, ImageView imageView) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.centerCropTransform())
        .apply(RequestOptions.overrideOf(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()))
        .apply(RequestOptions.placeholderOf(R.drawable.img_default))
        .apply(RequestOptions.noAnimation())
        .into(imageView);
  }

  /**
   * Same as loadImage, but the caller chooses the placeholder resource.
   */
  public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView,
      int placeholderResId) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.centerCropTransform())
        .apply(RequestOptions.overrideOf(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()))
        .apply(RequestOptions.placeholderOf(placeholderResId))
        .apply(RequestOptions.noAnimation())
        .into(imageView);
  }

  /**
   * Each tracking wrapper from here on forwards its arguments to a c.a overload. Any Exception is
   * logged and not rethrown, so a tracking failure does not interrupt the caller.
   */
  public static void trackActivity(Activity activity, String pageName) {
    try {
      com.xiaomi.mistatistic.sdk.c.a(activity, pageName);
    } catch (Exception e) {
      Logger2.error((Throwable) e);
    }
  }

  public static void uploadStatistics() {
    try {
      com.xiaomi.mistatistic.sdk.c.a();
    } catch (Exception e) {
      Logger2.error((Throwable) e);
    }
  }

  public static void trackEvent(String category, String eventKey) {
    try {
      com.xiaomi.mistatistic.sdk.c.a(category, eventKey);
    } catch (Exception e) {
      Logger2.error((Throwable) e);
    }
  }

  public static void trackEventWithParams(String category, String eventKey, Map<String, String> params) {
    try {
      com.xiaomi.mistatistic.sdk.c.a(category, eventKey, params);
    } catch (Exception e) {
      Logger2.error((Throwable) e);
    }
  }

  public static void trackEventWithValue(String category, String eventKey, long value) {
    try {
      com.xiaomi.mistatistic.sdk.c.a(category, eventKey, value);
    } catch (Exception e) {
      Logger2.error((Throwable) e);
    }
  }

  public static void trackEventWithValueAndParams(String category, String eventKey, long value,
      Map<String, String> params) {
    try {
      com.xiaomi.mistatistic.sdk.c.a(category, eventKey, value, params);
    } catch (Exception e) {
      Logger2.error((Throwable) e);
    }
  }

  public static void trackEventLabel(String category, String eventKey, String label) {
    try {
      com.xiaomi.mistatistic.sdk.c.a(category, eventKey, label);
    } catch (Exception e) {
      Logger2.error((Throwable) e);
    }
  }

  /**
   * Returns the cached channel, loading it once. Default builds read "pref_release_channel" with
   * "DEFAULT" as the fallback. Other builds pin "1001" and store it so that later reads agree.
   */
  public static String getReleaseChannel() {
    if (TextUtils.isEmpty(channel)) {
      if (EnvFlags.defaultBuild) {
        channel = TimedTask.getSettingString(ScreenInfo.getAppContext(), "pref_release_channel",
            "DEFAULT");
      } else {
        channel = "1001";
        TimedTask.setSettingString(ScreenInfo.getAppContext(), "pref_release_channel", "1001");
      }
    }
    return channel;
  }

  /**
   * Both preference helpers open "common_settings_preference" with mode 4. commit() writes
   * synchronously and blocks the calling thread until the write finishes.
   */
  public static void saveBoolean(Context context, String key, boolean value) {
    context.getSharedPreferences("common_settings_preference", 4).edit().putBoolean(key, value).commit();
  }

  public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
    return context.getSharedPreferences("common_settings_preference", 4)
        .getBoolean(key, defaultValue);
  }

  /**
   * Creates fragmentClass through its public no-argument constructor. Logs and returns null when
   * that constructor is missing or throws, or when the object is not a BaseFragment.
   */
  public static BaseFragment newFragment(Class<?> fragmentClass) {
    try {
      Object newInstance = fragmentClass.getConstructor(new Class[0]).newInstance(new Object[0]);
      if (newInstance instanceof BaseFragment) {
        return (BaseFragment) newInstance;
      }
      throw new Exception();
    } catch (Exception e) {
      Logger2.error(e);
      return null;
    }
  }

  /**
   * Instance method that needs the loop built by the constructor. The message is sent at once with
   * what 0 and the task as obj; the current time is passed to setDelay before sending.
   */
  public final DelayedWeakTask postDelayedTask(DelayedWeakTask task) {
    Message obtainMessage = this.loop.obtainMessage();
    obtainMessage.what = 0;
    obtainMessage.obj = task;
    task.setDelay(System.currentTimeMillis());
    this.loop.sendMessage(obtainMessage);
    return task;
  }

  /**
   * Same path as postDelayedTask, but stores the current time in startWait directly before the
   * message is sent.
   */
  public final TimedTask postTimedTask(TimedTask timedTask) {
    Message obtainMessage = this.loop.obtainMessage();
    obtainMessage.what = 0;
    obtainMessage.obj = timedTask;
    timedTask.startWait = System.currentTimeMillis();
    this.loop.sendMessage(obtainMessage);
    return timedTask;
  }

  /**
   * Looks up the row saved by saveStoredLong under the key from buildStorageKey and returns its
   * last update time. Returns 0 when no row exists.
   */
  public static long getStoredLong(long contentId, int contentType) {
    WaterLevelEntry waterLevelEntry = null;
    String buildStorageKey = buildStorageKey(contentId, contentType);
    if (!TextUtils.isEmpty(buildStorageKey)) {
      List query = WaterLevelDao.getInstance()
          .query("key =? ", new String[] { buildStorageKey }, null, null, null, null);
      if (!query.isEmpty()) {
        waterLevelEntry = (WaterLevelEntry) query.get(0);
      }
    }
    return waterLevelEntry != null ? waterLevelEntry.getLastUpdateTime() : 0;
  }

  /**
   * Saves one entry holding lastUpdateTime under "v_<contentId>_<contentType>". Returns true when
   * the DAO reports at least one saved row.
   */
  public static boolean saveStoredLong(long contentId, int contentType, long lastUpdateTime) {
    WaterLevelEntry waterLevelEntry = new WaterLevelEntry();
    waterLevelEntry.setLastUpdateTime(lastUpdateTime);
    waterLevelEntry.setKey(buildStorageKey(contentId, contentType));
    List arrayList = new ArrayList();
    arrayList.add(waterLevelEntry);
    if (WaterLevelDao.getInstance().save(arrayList) > 0) {
      return true;
    }
    return false;
  }

  private static String buildStorageKey(long contentId, int contentType) {
    // contentId = 42 and contentType = 3 give "v_42_3"; the key is never empty.
    return "v_" + contentId + "_" + contentType;
  }

  /**
   * Returns the first 16 characters of the Base64 form of the SHA-1 digest; a 20-byte digest
   * encodes to more than 16 characters, so the cut always fits. text.getBytes() uses the platform
   * default charset, unlike getUtf8Bytes.
   */
  public static String sha1Short(String text, int i) {
    if (text == null) {
      return null;
    }
    try {
      return Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(text.getBytes()), 8)
          .substring(0, 16);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException("failed to init SHA1 digest");
    }
  }

  /**
   * Returns the MAC address of the current Wi-Fi connection. Returns null when context is null,
   * there is no connection info, or a SecurityException is raised; other exceptions propagate.
   */
  public static String getMacAddress2(Context context) {
    if (context == null) {
      return null;
    }
    try {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      return wifiManager.getConnectionInfo() == null ? null
          : wifiManager.getConnectionInfo().getMacAddress();
    } catch (SecurityException e) {
      com.xiaomi.accountsdk.utils.c.d("MacAddressUtil", "failed to get Mac Address", e);
      return null;
    }
  }

  /**
   * Converts each map entry into a BasicNameValuePair, in the map's iteration order. Null values
   * become "". A null map gives null, and an empty map gives an empty list.
   */
  public static List<NameValuePair> toNameValuePairs(Map<String, String> map) {
    if (map == null) {
      return null;
    }
    List<NameValuePair> arrayList = new ArrayList();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      String name = entry.getKey();
      String value = entry.getValue();
      if (value == null) {
        value = "";
      }
      arrayList.add(new BasicNameValuePair(name, value));
    }
    return arrayList;
  }

  /**
   * Converts each key's value through jsonValueToJava into a new HashMap. A null object gives
   * null.
   */
  public static Map<String, Object> jsonToMap(JSONObject jSONObject) {
    if (jSONObject == null) {
      return null;
    }
    Map<String, Object> hashMap = new HashMap();
    Iterator keys = jSONObject.keys();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      hashMap.put(key, jsonValueToJava(jSONObject.opt(key)));
    }
    return hashMap;
  }

  /**
   * Keeps only the first value for each header name. Entries with a null name, a null list or an
   * empty list are dropped, and a null map gives an empty map.
   */
  public static Map<String, String> flattenHeaders(Map<String, List<String>> map) {
    Map<String, String> hashMap = new HashMap();
    if (map != null) {
      for (Map.Entry<String, List<String>> entry : map.entrySet()) {
        String name = entry.getKey();
        List<String> values = entry.getValue();
        if (name != null && values != null && values.size() > 0) {
          hashMap.put(name, values.get(0));
        }
      }
    }
    return hashMap;
  }

  /**
   * Converts one JSON value: a JSONObject becomes a Map through jsonToMap, a JSONArray becomes a
   * List converted element by element, and JSONObject.NULL becomes null. Any other value is
   * returned as it is.
   */
  private static Object jsonValueToJava(Object value) {
    if (value instanceof JSONObject) {
      return jsonToMap((JSONObject) value);
    }
    if (value instanceof JSONArray) {
      JSONArray jSONArray = (JSONArray) value;
      int length = jSONArray.length();
      List arrayList = new ArrayList();
      for (int i = 0; i < length; i++) {
        arrayList.add(jsonValueToJava(jSONArray.opt(i)));
      }
      return arrayList;
    } else if (value == JSONObject.NULL) {
      return null;
    } else {
      return value;
    }
  }

  /**
   * Example: Locale("en", "US") gives "en_US", and a locale without a country gives just its
   * language, such as "fr".
   */
  public static String localeToString(Locale locale) {
    String language = locale.getLanguage();
    String country = locale.getCountry();
    if (TextUtils.isEmpty(country)) {
      return language;
    }
    return String.format("%s_%s", new Object[] { language, country });
  }

  /**
   * Adds a _locale query parameter from the default locale, so "/p?x=1" becomes
   * "/p?x=1&_locale=en_US" under an en_US default.
   */
  public static String appendLocale(String url) {
    Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
    String localeToString = localeToString(Locale.getDefault());
    if (localeToString != null) {
      uriBuilder.appendQueryParameter("_locale", localeToString);
    }
    return uriBuilder.build().toString();
  }

  /**
   * Finds a cookie's value in a Cookie header string. A ";"-separated part matches when the text
   * before its first "=" trims to cookieName, and the value is everything after that "=",
   * untrimmed. Example: "a=1; sid=xy=" with "sid" gives "xy=". Returns null otherwise.
   */
  public static String findCookieValue(String cookies, String cookieName) {
    if (!(TextUtils.isEmpty(cookies) || TextUtils.isEmpty(cookieName))) {
      for (String cookie : cookies.split(";")) {
        // contains is only a quick pre-check; the exact comparison of the trimmed name follows.
        if (cookie.contains(cookieName) && cookie.split("=")[0].trim().equals(cookieName)) {
          return cookie.substring(cookie.indexOf("=") + 1);
        }
      }
    }
    return null;
  }

  /**
   * Copies the native libraries inside an APK into targetDir, one file per library name. For each
   * entry under lib/, the file name is the last path segment and the ABI is the segment before it.
   * A library seen again replaces the written copy only when its ABI ranks earlier in
   * getSupportedAbis. Any exception ends the loop; it is printed, and the zip is closed in
   * finally.
   */
  public static void extractNativeLibs(Context context, String apkPath, String targetDir) {
    ZipFile zipFile = null;
    try {
      if (!(apkPath == null || apkPath.endsWith(File.separator))) {
        apkPath = apkPath + File.separator;
      }
      if (!(targetDir == null || targetDir.endsWith(File.separator))) {
        targetDir = targetDir + File.separator;
      }
      Map<String, String> hashMap = new HashMap<>();
      List<String> supportedAbis = getSupportedAbis(context);
      zipFile = new ZipFile(apkPath);
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      byte[] buffer = new byte[1024];
      while (entries.hasMoreElements()) {
        ZipEntry zipEntry = entries.nextElement();
        com.xiaomi.channel.a.c.b.b("ze.getName() = " + zipEntry.getName());
        if (zipEntry.getName().startsWith("lib/") && !zipEntry.isDirectory()) {
          String libName = zipEntry.getName();
          if (libName != null) {
            String[] split = libName.split("/");
            if (split != null && split.length > 0) {
              libName = split[split.length - 1];
            }
          }
          String entryName = zipEntry.getName();
          String[] parts;
          String abi;
          // Example: "lib/arm64-v8a/libfoo.so" gives libName "libfoo.so" and abi "arm64-v8a".
          // "armeabi" is used only when the name splits into fewer than two parts.
          if (entryName != null && (parts = entryName.split("/")) != null && parts.length > 1) {
            abi = parts[parts.length - 2];
          } else {
            abi = "armeabi";
          }
          // Keeps the library of the most preferred ABI when several ABIs ship it
          String previousAbi = hashMap.get(libName);
          if (!TextUtils.isEmpty(previousAbi)) {
            // Example with supported [arm64-v8a, armeabi-v7a, armeabi]: armeabi-v7a/libfoo.so is
            // written first (index 1), arm64-v8a (index 0) then overwrites it, and a later armeabi
            // (index 2) is skipped. The first copy of each name is written whatever its ABI, and
            // an ABI not in the list (index -1) never replaces it.
            int abiIndex = indexOfIgnoreCase(supportedAbis, abi);
            if (abiIndex < 0 || abiIndex >= indexOfIgnoreCase(supportedAbis, previousAbi)) {
              continue;
            }
          }
          com.xiaomi.channel.a.c.b.b("use abi " + abi);
          hashMap.put(libName, abi);
          // Any existing file is deleted first, then the entry is streamed out in 1 KB chunks.
          File file = new File(targetDir + libName);
          if (file.exists()) {
            file.delete();
          }
          FileOutputStream fileOutputStream = new FileOutputStream(file);
          InputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
          while (true) {
            int read = bufferedInputStream.read(buffer, 0, 1024);
            if (read == -1) {
              break;
            }
            fileOutputStream.write(buffer, 0, read);
          }
          com.xiaomi.channel.a.b.a_2.a(bufferedInputStream);
          com.xiaomi.channel.a.b.a_2.a(fileOutputStream);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (zipFile != null) {
        try {
          zipFile.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Builds the ABI preference order used by extractNativeLibs: the app's primary ABI,
   * ro.product.cpu.abi, ro.product.cpu.abi2, each entry of ro.product.cpu.abilist, and finally
   * armeabi. Empty values are skipped but duplicates are kept. indexOfIgnoreCase returns the first
   * match, so a duplicate keeps its earliest rank.
   */
  public static List<String> getSupportedAbis(Context context) {
    List<String> arrayList = new ArrayList();
    String primaryCpuAbi = getPrimaryCpuAbi(context);
    if (!TextUtils.isEmpty(primaryCpuAbi)) {
      arrayList.add(primaryCpuAbi);
    }
    String systemPropertyOrDefault = getSystemPropertyOrDefault("ro.product.cpu.abi", "");
    if (!TextUtils.isEmpty(systemPropertyOrDefault)) {
      arrayList.add(systemPropertyOrDefault);
    }
    String systemPropertyOrDefault2 = getSystemPropertyOrDefault("ro.product.cpu.abi2", "");
    if (!TextUtils.isEmpty(systemPropertyOrDefault2)) {
      arrayList.add(systemPropertyOrDefault2);
    }
    String systemPropertyOrDefault3 = getSystemPropertyOrDefault("ro.product.cpu.abilist", "");
    if (!TextUtils.isEmpty(systemPropertyOrDefault3)) {
      String[] split = systemPropertyOrDefault3.split(",");
      for (int i = 0; split != null && i < split.length; i++) {
        if (!TextUtils.isEmpty(split[i])) {
          arrayList.add(split[i]);
        }
      }
    }
    arrayList.add("armeabi");
    return arrayList;
  }

  /**
   * Reads the hidden primaryCpuAbi field of ApplicationInfo by reflection. Any Throwable, such as
   * a missing field, gives null.
   */
  public static String getPrimaryCpuAbi(Context context) {
    String abi = null;
    try {
      Field declaredField =
          Class.forName("android.content.pm.ApplicationInfo").getDeclaredField("primaryCpuAbi");
      declaredField.setAccessible(true);
      abi = (String) declaredField.get(context.getApplicationInfo());
    } catch (Throwable th) {
    }
    return abi;
  }

  /**
   * Returns the case-insensitive position of abi in list. Returns -1 when abi is empty, list is
   * null, or nothing matches.
   */
  private static int indexOfIgnoreCase(List<String> list, String abi) {
    for (int i = 0; list != null && i < list.size(); i++) {
      if (!TextUtils.isEmpty(abi)) {
        if (abi.equalsIgnoreCase((String) list.get(i))) {
          return i;
        }
      } else {
        continue;
      }
    }
    return -1;
  }

  /**
   * versionName of another package, or "1.0" when it cannot be read. The failure is passed to b.a.
   */
  public static String getPackageVersionName(Context context, String packageName) {
    PackageInfo packageInfo;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
    } catch (Exception e) {
      com.xiaomi.channel.a.c.b.a(e);
      packageInfo = null;
    }
    return packageInfo != null ? packageInfo.versionName : "1.0";
  }

  /**
   * versionCode counterpart of getPackageVersionName, with 0 as the fallback.
   */
  public static int getPackageVersionCode(Context context, String packageName) {
    PackageInfo packageInfo;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
    } catch (Exception e) {
      com.xiaomi.channel.a.c.b.a(e);
      packageInfo = null;
    }
    return packageInfo != null ? packageInfo.versionCode : 0;
  }

  /**
   * Reads the versionCode from an APK file on disk. Returns 0 when the archive cannot be parsed,
   * because the null info makes the field access throw inside the try.
   */
  public static int getArchiveVersionCode(Context context, String archivePath) {
    int i = 0;
    try {
      return context.getPackageManager().getPackageArchiveInfo(archivePath, 1).versionCode;
    } catch (Exception e) {
      return i;
    }
  }

  /**
   * Reports whether packageName may post notifications, using reflection on AppOpsManager. UNKNOWN
   * covers a null context, an empty name, an API level below 19, a missing OP_POST_NOTIFICATION
   * constant, and any Throwable, including one for an unknown package.
   */
  @TargetApi(19)
  public static com.xiaomi.channel.a.a.a_2 getAppOpsStatus(Context context, String packageName) {
    if (context == null || TextUtils.isEmpty(packageName) || Build.VERSION.SDK_INT < 19) {
      return com.xiaomi.channel.a.a.a_2.UNKNOWN;
    }
    try {
      Integer opCode =
          (Integer) com.xiaomi.channel.a.f.a_2.a(AppOpsManager.class, "OP_POST_NOTIFICATION");
      if (opCode == null) {
        return com.xiaomi.channel.a.a.a_2.UNKNOWN;
      }
      Integer mode = (Integer) com.xiaomi.channel.a.f.a_2.a(
          (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE), "checkOpNoThrow", opCode,
          Integer.valueOf(context.getPackageManager().getApplicationInfo(packageName, 0).uid), packageName);
      // Mode 0 maps to ALLOWED. Any other mode, or a null result from the reflective call, maps to
      // NOT_ALLOWED.
      return (mode == null || mode.intValue() != 0) ? com.xiaomi.channel.a.a.a_2.NOT_ALLOWED
          : com.xiaomi.channel.a.a.a_2.ALLOWED;
    } catch (Throwable th) {
      return com.xiaomi.channel.a.a.a_2.UNKNOWN;
    }
  }

  /**
   * Package of the top activity in the most recent task. Returns null when the list is empty, the
   * entry or its top activity is null, or the call throws.
   */
  public static String getTopPackageName(Context context) {
    try {
      List runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
      return (!isEmptyCollection((Collection) runningTasks) && runningTasks.get(0) != null
          && ((RunningTaskInfo) runningTasks.get(0)).topActivity != null)
          ? ((RunningTaskInfo) runningTasks.get(0)).topActivity.getPackageName()
          : null;
    } catch (Throwable th) {
      return null;
    }
  }

  /**
   * True when this app's package equals getTopPackageName. A null top package gives false.
   */
  public static boolean isTopApp(Context context) {
    return TextUtils.equals(context.getPackageName(), getTopPackageName(context));
  }

  /**
   * Signatures read from an APK file. Returns null when the archive cannot be read or any
   * exception occurs.
   */
  public static Signature[] getArchiveSignatures(Context context, String str) {
    try {
      return context.getPackageManager()
          .getPackageArchiveInfo(str, 64).signatures;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Writes an asset to targetPath unless the file already there has identical content. The whole
   * asset is read into memory first, and if the target exists, the SHA-1 hex of both byte arrays
   * is compared. Returns true after writing and false when unchanged, but also false on any
   * exception, so false does not tell those cases apart.
   */
  public static boolean copyAssetIfChanged(Context context, String assetName, String targetPath) {
    InputStream assetStream = null;
    FileInputStream fileInputStream = null;
    FileOutputStream fileOutputStream = null;
    try {
      assetStream = context.getAssets().open(assetName);
      byte[] assetBytes = com.xiaomi.channel.a.b.a_2.b(assetStream);
      File file = new File(targetPath);
      if (file.exists()) {
        fileInputStream = new FileInputStream(file);
        String existingHash =
            sha1Hex(com.xiaomi.channel.a.b.a_2.b(fileInputStream));
        String assetHash = sha1Hex(assetBytes);
        // The target already holds the same content
        if (!TextUtils.isEmpty(existingHash) && existingHash.equals(assetHash)) {
          return false;
        }
      }
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(assetBytes);
      fileOutputStream.flush();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      com.xiaomi.channel.a.b.a_2.a(assetStream);
      com.xiaomi.channel.a.b.a_2.a(fileInputStream);
      com.xiaomi.channel.a.b.a_2.a(fileOutputStream);
    }
  }

  /**
   * Returns -1 when signatureArr is null. Returns 0 when its distinct signatures equal the set
   * holding only signatureArr2[0], and -3 otherwise, so an APK with an extra signature, or with
   * none, gives -3.
   */
  public static int compareSignatures(Signature[] signatureArr, Signature[] signatureArr2) {
    if (signatureArr == null) {
      return -1;
    }
    HashSet hashSet = new HashSet();
    for (Signature add : signatureArr) {
      hashSet.add(add);
    }
    HashSet hashSet2 = new HashSet();
    // Only the first expected signature takes part in the comparison
    hashSet2.add(signatureArr2[0]);
    return !hashSet.equals(hashSet2) ? -3 : 0;
  }

  /**
   * True only when compareSignatures returns 0 against the single embedded certificate. Any
   * exception gives false.
   */
  public static boolean checkSignature(Signature[] signatureArr) {
    try {
      if (compareSignatures(signatureArr, new Signature[] { new Signature(
          "3082028b308201f4a00302010202044baf2eea300d06092a864886f70d0101050500308189310b300906035504061302434e310f300d06035504080c06e58c97e4baac3112301006035504070c09e58c97e4baace5b882312d302b060355040a0c24e58c97e4baace5b08fe7b1b3e7a791e68a80e69c89e99990e8b4a3e4bbbbe585ace58fb831123010060355040b0c09e8bdafe4bbb6e983a83112301006035504030c09e7aea1e79086e59198301e170d3130303332383130323635305a170d3335303332323130323635305a308189310b300906035504061302434e310f300d06035504080c06e58c97e4baac3112301006035504070c09e58c97e4baace5b882312d302b060355040a0c24e58c97e4baace5b08fe7b1b3e7a791e68a80e69c89e99990e8b4a3e4bbbbe585ace58fb831123010060355040b0c09e8bdafe4bbb6e983a83112301006035504030c09e7aea1e79086e5919830819f300d06092a864886f70d010101050003818d00308189028181008b0a35791ef2ed5107f6e8cbe3b74ee308a98b4f777b1c7dd7f63578f0bf788bff1c4e3900a8eed13b5b4763c22bbf6f9404e7bf91c555171756cce2cced01b99e265d74ffa77bd58a6a87f442c766758953282d6868a700f34bfc07c4389d6da3ab4cb2b8219c7f7d65837f69559dec82981472b9c57560edf693a510ebfcbf0203010001300d06092a864886f70d0101050500038181008b0562dee241538b22b53e12e5a0adcf5ade76470591256a41bde1bf6d5bcf3ed125114cb509df6d747a291a73093bd7068dc3640d2ab18a9b44626484a7b10020e0a59df1535983b582b3230d422cdea1feeedb16e9c838e2e1957ffc72e84bc83febbb97706ae2e190dab9d6483a353abcedd531398742ebdac12661f447ab")})
          == 0) {
        return true;
      }
      return false;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Calls SystemProperties.get(key, default) through reflection. A reflection failure prints the
   * stack trace and returns defaultValue.
   */
  public static String getSystemPropertyOrDefault(String key, String defaultValue) {
    try {
      return (String) Class.forName("android.os.SystemProperties")
          .getMethod("get", new Class[] { String.class, String.class })
          .invoke(null, new Object[] { key, defaultValue });
    } catch (Exception e) {
      e.printStackTrace();
      return defaultValue;
    }
  }

  /**
   * Unlike isStorageRemoved, an exception here is logged through b.a and counts as removed.
   */
  public static boolean isStorageRemovedLogged() {
    try {
      return Environment.getExternalStorageState().equals("removed");
    } catch (Exception e) {
      com.xiaomi.channel.a.c.b.a(e);
      return true;
    }
  }

  /**
   * Same test as isStorageUnmounted but logs the exception; a failure still counts as mounted.
   */
  public static boolean isStorageUnmountedLogged() {
    try {
      if (!Environment.getExternalStorageState().equals("mounted")) {
        return true;
      }
    } catch (Exception e) {
      com.xiaomi.channel.a.c.b.a(e);
    }
    return false;
  }

  /**
   * Requires mounted storage, more than 100 KB (102400 bytes) free, and a state other than
   * removed.
   */
  public static boolean hasEnoughStorage() {
    return (isStorageUnmountedLogged() || getAvailableStorageBytesSafe() <= 102400
        || isStorageRemovedLogged()) ? false : true;
  }

  /**
   * Same calculation as getAvailableStorageBytes, but any Throwable from StatFs gives 0.
   */
  public static long getAvailableStorageBytesSafe() {
    long availableBytes = 0;
    if (isStorageUnmountedLogged()) {
      return 0;
    }
    File externalStorageDirectory = Environment.getExternalStorageDirectory();
    if (externalStorageDirectory == null || TextUtils.isEmpty(externalStorageDirectory.getPath())) {
      return 0;
    }
    try {
      StatFs statFs = new StatFs(externalStorageDirectory.getPath());
      availableBytes = ((long) statFs.getBlockSize()) * (((long) statFs.getAvailableBlocks()) - 4);
      return availableBytes;
    } catch (Throwable th) {
      return 0;
    }
  }

  /**
   * True for null as well as for an empty collection.
   */
  public static <T> boolean isEmptyCollection(Collection<T> collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * Throws RuntimeException when called on the main thread; callers use it to keep work off the UI
   * thread.
   */
  public static void checkNotMainThread() {
    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
      throw new RuntimeException("can't do this on ui thread");
    }
  }

  /**
   * Searches the installed packages for one fixed package name. Returns 100 when its versionCode
   * is at least 1117, -10002 when it is older, and -10001 when it is absent or the list is null.
   */
  public static int getXiaomiChannelStatus(Context context) {
    List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
    if (installedPackages != null) {
      for (int i = 0; i < installedPackages.size(); i++) {
        PackageInfo packageInfo = (PackageInfo) installedPackages.get(i);
        if ("com.xiaomi.channel".equals(packageInfo.packageName)) {
          if (packageInfo.versionCode >= 1117) {
            return 100;
          }
          return -10002;
        }
      }
      return -10001;
    }
    return -10001;
  }

  /**
   * Same package search, but returns true only when its versionCode is at least 1146.
   */
  public static boolean isXiaomiChannelNewEnough(Context context, int i) {
    boolean newEnough = false;
    List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
    if (installedPackages == null) {
      return newEnough;
    }
    for (int i2 = 0; i2 < installedPackages.size(); i2++) {
      PackageInfo packageInfo = (PackageInfo) installedPackages.get(i2);
      if ("com.xiaomi.channel".equals(packageInfo.packageName)) {
        if (packageInfo.versionCode >= 1146) {
          newEnough = true;
        }
        return newEnough;
      }
    }
    return newEnough;
  }

  public static com.xiaomi.passport.b.a_2 getAccountIntentProvider(Context context) {
    return new com.xiaomi.passport.b.a_2(context);
  }

  /**
   * Throws NullPointerException with message when t is null.
   */
  public static <T> void checkNotNull(T t, String message) {
    if (t == null) {
      throw new NullPointerException(message);
    }
  }

  /**
   * Delivers bundle to whichever of the three response types parcelable is; a null bundle reports
   * error 4 with "canceled" instead. A null parcelable or any other type is ignored.
   */
  public static void setAccountResult(Parcelable parcelable, Bundle bundle) {
    if (parcelable != null) {
      if (parcelable instanceof AccountAuthenticatorResponse) {
        AccountAuthenticatorResponse accountAuthenticatorResponse = (AccountAuthenticatorResponse) parcelable;
        if (bundle == null) {
          accountAuthenticatorResponse.a(4, "canceled");
        } else {
          accountAuthenticatorResponse.a(bundle);
        }
      } else if (parcelable instanceof android.accounts.AccountAuthenticatorResponse) {
        android.accounts.AccountAuthenticatorResponse accountAuthenticatorResponse2 = (android.accounts.AccountAuthenticatorResponse) parcelable;
        if (bundle == null) {
          accountAuthenticatorResponse2.onError(4, "canceled");
        } else {
          accountAuthenticatorResponse2.onResult(bundle);
        }
      } else if (parcelable instanceof ServiceTokenUIResponse) {
        ServiceTokenUIResponse serviceTokenUIResponse = (ServiceTokenUIResponse) parcelable;
        if (bundle == null) {
          serviceTokenUIResponse.a(4, "canceled");
        } else {
          serviceTokenUIResponse.a(bundle);
        }
      }
    }
  }

  /**
   * Builds an explicit intent for the component from the provider's b(), with the login step data
   * as extras. The three MetaLoginData fields are added only when metaLoginData is non-null.
   */
  public static Intent createLoginIntent(Context context, String serviceId, String captchaUrl, String step1Token,
      MetaLoginData metaLoginData, boolean verifyOnly, String title, boolean needRetryOnResponseResult, Parcelable parcelable) {
    Intent intent = new Intent();
    intent.setComponent(getAccountIntentProvider(context).b());
    intent.putExtra("extra_service_id", serviceId);
    intent.putExtra("extra_captcha_url", captchaUrl);
    intent.putExtra("extra_step1_token", step1Token);
    intent.putExtra("verify_only", verifyOnly);
    intent.putExtra("extra_title", title);
    if (metaLoginData != null) {
      intent.putExtra("extra_sign", metaLoginData.a);
      intent.putExtra("extra_qs", metaLoginData.b);
      intent.putExtra("extra_callback", metaLoginData.c);
    }
    intent.putExtra("need_retry_on_authenticator_response_result", needRetryOnResponseResult);
    intent.putExtra("accountAuthenticatorResponse", parcelable);
    intent.addFlags(67108864);
    return intent;
  }

  /**
   * Builds an explicit intent for the provider's a() component, carrying serviceId, the caller's
   * extras and the response parcelable.
   */
  public static Intent createAccountIntent(Context context, String serviceId, Bundle bundle,
      Parcelable parcelable) {
    Intent intent = new Intent();
    intent.setComponent(getAccountIntentProvider(context).a());
    intent.putExtra("extra_service_id", serviceId);
    // The bundle is added after the service id, so an "extra_service_id" key inside it overrides
    // serviceId.
    intent.putExtras(bundle);
    intent.addFlags(67108864);
    intent.putExtra("accountAuthenticatorResponse", parcelable);
    return intent;
  }

  /**
   * Shorthand that passes showSkipLogin as false.
   */
  public static Intent createAuthIntent(Context context, String notificationUrl, String serviceId, boolean forLogin,
      Parcelable parcelable) {
    return createAuthIntent(context, notificationUrl, serviceId, forLogin, parcelable, false);
  }

  /**
   * Builds an explicit intent for the provider's c() component. x.a receives the intent with a z
   * built from notificationUrl and forLogin before the service id, the response and the skip-login
   * flag are added. e.a() receives the finished intent last.
   */
  public static Intent createAuthIntent(Context context, String notificationUrl, String serviceId, boolean forLogin,
      Parcelable parcelable, boolean showSkipLogin) {
    Intent intent = new Intent();
    intent.setComponent(getAccountIntentProvider(context).c());
    x.a(intent, new com.xiaomi.passport.d.z(notificationUrl, forLogin));
    intent.putExtra("service_id", serviceId);
    intent.putExtra("accountAuthenticatorResponse", parcelable);
    intent.putExtra("extra_show_skip_login", showSkipLogin);
    com.xiaomi.accountsdk.utils.e.a().a(context, intent);
    return intent;
  }

  /**
   * Stores two extras on account under keys built from accountInfo.b(): "<b>_slh" and "<b>_ph".
   * Each value is g.a(d()) joined by a comma to j() or i() respectively, or null when that part is
   * empty. Nothing is written when any argument is null or when b() or d() is empty.
   */
  public static void setAccountExtras(i accountExtrasStore, Account account,
      AccountInfo accountInfo) {
    String str = null;
    if (!(accountExtrasStore == null || account == null || accountInfo == null)) {
      if (!(TextUtils.isEmpty(accountInfo.b()) || TextUtils.isEmpty(accountInfo.d()))) {
        String keyPrefix = accountInfo.b();
        String hash = com.xiaomi.accountsdk.utils.g.a(accountInfo.d());
        String generate;
        if (TextUtils.isEmpty(accountInfo.j())) {
          generate = null;
        } else {
          generate = hash + "," + accountInfo.j();
        }
        if (!TextUtils.isEmpty(accountInfo.i())) {
          str = hash + "," + accountInfo.i();
        }
        accountExtrasStore.a(account, keyPrefix + "_slh", generate);
        accountExtrasStore.a(account, keyPrefix + "_ph", str);
      }
    }
  }

  /**
   * Uses the fragment's class name as its tag, so a later call with the same class finds the first
   * fragment and adds nothing. The fragment goes into android.R.id.content, and commit() runs
   * asynchronously.
   */
  public static void addFragmentOnce(FragmentManager fragmentManager, int i, Fragment fragment) {
    String name = fragment.getClass().getName();
    if (fragmentManager.findFragmentByTag(name) == null) {
      FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
      beginTransaction.add(android.R.id.content, fragment, name);
      beginTransaction.commit();
    }
  }

  public static void reportSetupState(String str, boolean upLinkPhoneRegister, boolean onSetupGuide, String packageName) {
    Map hashMap = new HashMap();
    hashMap.put("isUpLinkPhoneRegister", String.valueOf(upLinkPhoneRegister));
    hashMap.put("onSetupGuide", String.valueOf(onSetupGuide));
    hashMap.put("package_name", packageName);
    com.xiaomi.accountsdk.account.a.a_2.g().d();
  }

  /**
   * True when this app's package name is the one named here. loadAccount and registerDevice both
   * treat that package differently.
   */
  private static boolean isXmsfPackage(Context context) {
    return context.getPackageName().equals("com.xiaomi.xmsf");
  }

  /** length random letters and digits. */
  private static String randomString(int length) {
    String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    java.util.Random random = new java.util.Random();
    StringBuilder stringBuilder = new StringBuilder(length);
    for (int j = 0; j < length; j++) {
      stringBuilder.append(chars.charAt(random.nextInt(chars.length())));
    }
    return stringBuilder.toString();
  }

  /**
   * Returns the cached account or rebuilds it from the "mipush_account" preferences. Returns null
   * when uuid, token or security is missing. Also returns null when the stored device id differs
   * from the current one, after clearing both the preferences and the cache.
   */
  public static synchronized aw loadAccount(Context context) {
    aw account = null;
    // The method is already static synchronized on CommonUtils.class, so this block takes the same
    // monitor again and adds no further exclusion.
    synchronized (CommonUtils.class) {
      if (cachedAccount != null) {
        account = cachedAccount;
      } else {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mipush_account", 0);
        String storedUuid = sharedPreferences.getString("uuid", null);
        String storedToken = sharedPreferences.getString("token", null);
        String storedSecurity = sharedPreferences.getString("security", null);
        String storedAppId = sharedPreferences.getString("app_id", null);
        String storedAppToken = sharedPreferences.getString("app_token", null);
        String storedPackageName = sharedPreferences.getString("package_name", null);
        String storedDeviceId = sharedPreferences.getString("device_id", null);
        int storedEnvType = sharedPreferences.getInt("env_type", 1);
        // A stored device id with the "a-" prefix is replaced by b.e(context) and saved before it
        // is compared with the current id.
        if (!TextUtils.isEmpty(storedDeviceId) && storedDeviceId.startsWith("a-")) {
          storedDeviceId = com.xiaomi.channel.a.a.b.e(context);
          sharedPreferences.edit().putString("device_id", storedDeviceId).commit();
        }
        if (TextUtils.isEmpty(storedUuid) || TextUtils.isEmpty(storedToken) || TextUtils.isEmpty(storedSecurity)) {
          return null;
        }
        String deviceId = com.xiaomi.channel.a.a.b.e(context);
        // A stored account that belongs to another device id is discarded
        if (TextUtils.isEmpty(storedDeviceId) || TextUtils.isEmpty(deviceId) || isXmsfPackage(
            context) || storedDeviceId.equals(deviceId)) {
          account = new aw(storedUuid, storedToken, storedSecurity, storedAppId, storedAppToken, storedPackageName, storedEnvType);
          cachedAccount = account;
        } else {
          com.xiaomi.channel.a.c.b.d("erase the old account.");
          clearAccount(context);
        }
      }
    }
    return account;
  }

  /**
   * Sends a registration request and caches the result. Parameters go into a TreeMap, so they are
   * passed in key order. On response code 0 the returned credentials become a new aw that is saved
   * to preferences and cached. Any other code is passed to az.a with its description, and null is
   * returned. An empty body gives null, and malformed JSON throws JSONException.
   */
  public static synchronized aw registerDevice(Context context, String packageName, String appId,
      String appToken) throws IOException, JSONException {
    aw account = null;
    synchronized (CommonUtils.class) {
      Map requestParams = new TreeMap();
      requestParams.put("devid", com.xiaomi.channel.a.a.b.a(context));
      // Inside that special package, fixed app id, token and package name replace the caller's
      // values, and the replacements are also what gets stored.
      String effectiveAppId = isXmsfPackage(context) ? "YOUR_APP_ID" : appId;
      appToken = isXmsfPackage(context) ? "YOUR_APP_TOKEN" : appToken;
      packageName = isXmsfPackage(context) ? "com.xiaomi.xmsf" : packageName;
      requestParams.put("appid", effectiveAppId);
      requestParams.put("apptoken", appToken);
      PackageInfo packageInfo = null;
      try {
        packageInfo = context.getPackageManager()
            .getPackageInfo(packageName, 16384);
      } catch (Exception e) {
        com.xiaomi.channel.a.c.b.a(e);
      }
      // appversion falls back to "0" when the package cannot be read.
      requestParams.put("appversion", packageInfo != null ? String.valueOf(packageInfo.versionCode) : "0");
      requestParams.put("sdkversion", Integer.toString(21));
      requestParams.put("packagename", packageName);
      requestParams.put("model", Build.MODEL);
      requestParams.put("imei_md5", md5(com.xiaomi.channel.a.a.b.c(context)));
      requestParams.put("os", Build.VERSION.RELEASE + "-" + Build.VERSION.INCREMENTAL);
      int spaceId = com.xiaomi.channel.a.a.b.b();
      // space_id and mac_address are sent only when available: a negative space id or an empty
      // hash leaves the key out.
      if (spaceId >= 0) {
        requestParams.put("space_id", Integer.toString(spaceId));
      }
      String md5Hex = md5(com.xiaomi.channel.a.a.b.g(context));
      if (!TextUtils.isEmpty(md5Hex)) {
        requestParams.put("mac_address", md5Hex);
      }
      requestParams.put("android_id", com.xiaomi.channel.a.a.b.b(context));
      // The URL is chosen from two d.a_2 flags. c.a receives the context, the URL and the
      // parameters, and the c field of its result is read as the body; a null result counts as an
      // empty body.
      com.xiaomi.channel.a.e.a_2 response = com.xiaomi.channel.a.e.c.a(context,
          com.xiaomi.channel.a.d.a_2.b() ? "http://203.0.113.141:9085/pass/register"
              : new StringBuilder().append("https://").append(
                  com.xiaomi.channel.a.d.a_2.a() ? "sandbox.xmpush.xiaomi.com"
                      : "register.xmpush.xiaomi.com").append("/pass/register").toString(),
          requestParams);
      String responseBody = response != null ? response.c : "";
      if (!TextUtils.isEmpty(responseBody)) {
        JSONObject responseJson = new JSONObject(responseBody);
        if (responseJson.getInt("code") == 0) {
          JSONObject responseData = responseJson.getJSONObject("data");
          String responseSecurity = responseData.getString("ssecurity");
          String responseToken = responseData.getString("token");
          String responseUserId = responseData.getString("userId");
          // uuid is responseUserId, a fixed suffix and six random characters from randomString(6),
          // so repeated registrations for one user get different uuids.
          aw newAccount = new aw(new StringBuilder().append(responseUserId).append("@xiaomi.com/an").append(
              randomString(6)).toString(), responseToken, responseSecurity, effectiveAppId, appToken, packageName,
              com.xiaomi.channel.a.d.a_2.c());
          // These keys are exactly the ones loadAccount reads back. device_id is the current
          // b.e(context) value.
          SharedPreferences.Editor editor = context.getSharedPreferences("mipush_account", 0).edit();
          editor.putString("uuid", newAccount.a);
          editor.putString("security", newAccount.c);
          editor.putString("token", newAccount.b);
          editor.putString("app_id", newAccount.d);
          editor.putString("package_name", newAccount.f);
          editor.putString("app_token", newAccount.e);
          editor.putString("device_id", com.xiaomi.channel.a.a.b.e(context));
          editor.putInt("env_type", newAccount.g);
          editor.commit();
          cachedAccount = newAccount;
          account = newAccount;
        } else {
          az.a(context, responseJson.getInt("code"), responseJson.optString("description"));
          com.xiaomi.channel.a.c.b.a(responseBody);
        }
      }
    }
    return account;
  }

  /**
   * Clears every key in the account preferences and drops the cache, so the next loadAccount
   * returns null.
   */
  public static void clearAccount(Context context) {
    context.getSharedPreferences("mipush_account", 0).edit().clear().commit();
    cachedAccount = null;
  }

  /**
   * Maps a failure to a numeric code. When th is a p whose a() is non-null, that inner throwable
   * is examined, and its cause's message, if any, replaces its own. Example: a SocketException
   * whose message contains "Connection refused" gives 103, an UnknownHostException gives 107, and
   * an otherwise unmatched p gives 399.
   */
  public static int mapErrorCode(Throwable th) {
    Throwable unwrapped;
    if (!(th instanceof p) || ((p) th).a() == null) {
      unwrapped = th;
    } else {
      unwrapped = ((p) th).a();
    }
    String message = unwrapped.getMessage();
    if (unwrapped.getCause() != null) {
      message = unwrapped.getCause().getMessage();
    }
    // The checks run in the order written. SocketException messages that match no listed text give
    // 199, and anything unmatched that is not a p gives 0.
    return unwrapped instanceof SocketTimeoutException ? 105
        : unwrapped instanceof SocketException ? message.indexOf("Network is unreachable") != -1 ? 102
            : message.indexOf("Connection refused") != -1 ? 103
            : message.indexOf("Connection timed out") != -1 ? 105
            : message.endsWith("EACCES (Permission denied)") ? 101
                : message.indexOf("Connection reset by peer") != -1 ? 109
                : message.indexOf("Broken pipe") != -1 ? 110
                    : message.indexOf("No route to host") != -1 ? 104
                        : message.endsWith("EINVAL (Invalid argument)") ? 106 : 199
            : unwrapped instanceof UnknownHostException ? 107
                : th instanceof p ? 399 : 0;
  }

  /**
   * Serializes t through g built with a$a. A null t, or a thrown f, gives null, and the error is
   * logged.
   */
  public static <T extends org.apache.thrift.a_2<T, ?>> byte[] serializeThrift(T t) {
    if (t != null) {
      try {
        return new org.apache.thrift.g(new a$a()).a(t);
      } catch (org.apache.thrift.f e) {
        com.xiaomi.channel.a.c.b.a("convertThriftObjectToBytes catch TException.", e);
      }
    }
    return null;
  }

  /**
   * Fills t from bytes through e built with k$a and the array length. Null bytes throw f before
   * any parsing.
   */
  public static <T extends org.apache.thrift.a_2<T, ?>> void deserializeThrift(T t, byte[] bytes)
      throws org.apache.thrift.f {
    if (bytes == null) {
      throw new org.apache.thrift.f("the message byte is empty.");
    }
    new org.apache.thrift.e(new k$a(true, true, bytes.length)).a(t, bytes);
  }

  public static short getNetworkFlags(Context context, String packageName) {
    int chargingFlag = 0;
    int code = chargingFlag + getAppOpsStatus(context, packageName).a();
    // Registering a null receiver only returns the current sticky battery intent; nothing stays
    // registered.
    Intent batteryStatusIntent =
        context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    boolean chargingOrFull = false;
    if (batteryStatusIntent != null) {
      int chargeStatus = batteryStatusIntent.getIntExtra("status", -1);
      // 2: charging, 5: full
      if (chargeStatus == 2 || chargeStatus == 5) {
        chargingOrFull = true;
      }
    }
    if (chargingOrFull) {
      chargingFlag = 4;
    }
    boolean wifiConnected = isWifi(context);
    // chargingFlag is 0 when code is computed, so the result is the app-ops status code, plus 4 while
    // charging or full, plus 8 on Wi-Fi.
    return (short) (chargingFlag + code + (wifiConnected ? 8 : 0));
  }

  public static long getContentLength(Response response) {
    return getContentLength(response.headers());
  }
  public static long getContentLength(Headers headers) {
    return parseContentLength(headers.get("Content-Length"));
  }

  /**
   * Returns -1 when the header is missing or not a number; Long.parseLong(null) also throws
   * NumberFormatException.
   */
  private static long parseContentLength(String contentLength) {
    try {
      return Long.parseLong(contentLength);
    } catch (NumberFormatException e) {
      return -1L;
    }
  }

  /**
   * Saves the response's cookies into the jar unless the jar is CookieJar.NO_COOKIES or the
   * headers carry none. The headers are parsed twice.
   */
  public static void invalidateCacheIfNeeded(CookieJar cache, HttpUrl request, Headers headers) {
    if (cache != CookieJar.NO_COOKIES && !Cookie.parseAll(request, headers).isEmpty()) {
      cache.saveFromResponse(request, Cookie.parseAll(request, headers));
    }
  }

  public static boolean hasBody(Response response) {
    // HEAD requests never yield a body regardless of the response headers.
    if (response.request().method().equals("HEAD")) {
      return false;
    }

    // Example: 200 or 404 return true at once, while 204 or 304 return true only with a
    // Content-Length or chunked transfer encoding.
    int responseCode = response.code();
    if ((responseCode < 100
        || responseCode >= 200)
        && responseCode != 204
        && responseCode != 304) {
      return true;
    }

    // For 1xx, 204 and 304 a body is still assumed when the headers announce one.
    if (getContentLength(response.headers()) != -1
        || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))) {
      return true;
    }

    return false;
  }

  /**
   * Returns the first index at or after pos whose char is in chars, or input.length() when there
   * is none. Example: ("a=b;c", 0, ";=") gives 1.
   */
  public static int indexOfAny(String input, int pos, String chars) {
    int i = pos;
    for (; i < input.length() && chars.indexOf(input.charAt(i)) == -1; i++) {
    }
    return i;
  }

  /**
   * Parses as a long and clamps the result to 0..Integer.MAX_VALUE. Example: "99999999999" gives
   * Integer.MAX_VALUE and "-5" gives 0. null, "abc" or a number beyond the long range gives
   * defaultValue.
   */
  public static int parseIntClamped(String input, int defaultValue) {
    try {
      long longValue = Long.parseLong(input);
      int intValue;
      if (longValue > Integer.MAX_VALUE) {
        intValue = Integer.MAX_VALUE;
      } else if (longValue < 0) {
        intValue = 0;
      } else {
        intValue = (int) longValue;
      }
      return intValue;
    } catch (NumberFormatException ignored) {
    }
    return defaultValue;
  }



  /** Returns true if the method requires a body. */
  public static boolean hasRequestBody(String method) {
    return method.equals("POST")
        || method.equals("PUT")
        || method.equals("PATCH")
        || method.equals("PROPPATCH") // WebDAV
        || method.equals("REPORT"); // CalDAV/CardDAV
  }

  /**
   * Accepts every method that hasRequestBody accepts, plus OPTIONS, DELETE, PROPFIND, MKCOL and
   * LOCK. The comparison is case-sensitive.
   */
  public static boolean isKnownHttpMethod(String method) {
    return hasRequestBody(method)
        || method.equals("OPTIONS")
        || method.equals("DELETE")
        || method.equals("PROPFIND") // WebDAV
        || method.equals("MKCOL")    // WebDAV
        || method.equals("LOCK");    // WebDAV
  }
  /**
   * Queue used by postDelayedTask and postTimedTask; it is final and set once by the constructor.
   */
  private final TaskMessageQueue loop;

  /**
   * Builds the TaskMessageQueue that the post methods use, passing this object, name and 0.
   */
  public CommonUtils(String name) {
    this.loop = new TaskMessageQueue(this, name, 0);
  }
}
