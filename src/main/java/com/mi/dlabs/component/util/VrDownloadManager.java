package com.mi.dlabs.component.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.vr.vrbiz.video.storage.ThumbnailInfoDao;
import com.mi.dlabs.vr.vrbiz.video.data.VideoThumbnailInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Wraps platform services for the download code: connectivity, notifications, package lookups and
 * zip output.
 */
public class VrDownloadManager
{

    private Context context;
    private NotificationManager notificationManager;

    public VrDownloadManager(Context ctx)
    {
        context = ctx;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static boolean notifyDatabaseChanged(DatabaseChangedEvent event)
    {
        return ThumbnailInfoDao.getInstance().onDatabaseChanged(event);
    }

    public static int getThumbnailColumnIndex(String column)
    {
        return ThumbnailInfoDao.getInstance().getHelper().getTable().getColumnIndex(column);
    }

    public static int saveThumbnails(List<VideoThumbnailInfo> list)
    {
        return ThumbnailInfoDao.getInstance().insert(list, true);
    }

    public static List<VideoThumbnailInfo> getAllThumbnails()
    {
        // Selects every row whose _id is nonzero.
        return ThumbnailInfoDao.getInstance().query("_id!=0", null, null, null, null, null);
    }

    public long getCurrentTime()
    {
        return System.currentTimeMillis();
    }

    /**
     * Returns null when there is no connectivity manager or no active network, so callers must
     * handle null.
     */
    public Integer getNetworkType()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
        {
            Logger2.warn("VRDownloadManager couldn't get connectivity manager");
            return null;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null)
        {
            Logger2.info("VRDownloadManager network is not available");
            return null;
        } else
        {
            return Integer.valueOf(networkInfo.getType());
        }
    }

    public boolean isRoaming()
    {
        Object obj = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean roaming;
        // Without a connectivity manager, roaming is reported as false.
        if (obj == null)
        {
            Logger2.warn("VRDownloadManager couldn't get connectivity manager");
            roaming = false;
        } else
        {
            obj = ((ConnectivityManager) (obj)).getActiveNetworkInfo();
            // Roaming only counts on a mobile (type 0) connection.
            boolean onMobileNetwork;
            if (obj != null && ((NetworkInfo) (obj)).getType() == 0)
            {
                onMobileNetwork = true;
            } else
            {
                onMobileNetwork = false;
            }
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // Gives false when there is no active network. Otherwise the telephony roaming flag
            // decides the result.
            if (onMobileNetwork && telephonyManager.isNetworkRoaming())
            {
                roaming = true;
            } else
            {
                roaming = false;
            }
            if (roaming)
            {
                Logger2.warn("VRDownloadManager network is roaming");
            }
        }
        return roaming;
    }

    public Long getMaxFileSize()
    {
        // 0x80000000 bytes is 2,147,483,648 bytes, which is 2 GiB.
        return Long.valueOf(0x80000000L);
    }

    public Long getMaxCacheSize()
    {
        // 0x40000000 bytes is 1,073,741,824 bytes, which is 1 GiB.
        return Long.valueOf(0x40000000L);
    }

    public void broadcast(Intent intent)
    {
        context.sendBroadcast(intent);
    }

    public boolean isPackageUid(int uid, String packageName)
        throws PackageManager.NameNotFoundException
    {
        // Throws NameNotFoundException when no package has that name; otherwise it compares that
        // package's uid with uid.
        return context.getPackageManager().getApplicationInfo(packageName, 0).uid == uid;
    }

    public void showNotification(long notificationId, Notification notification)
    {
        // The id is narrowed to int, so only its low 32 bits identify the notification.
        // cancelNotification narrows the same way, so the two calls agree.
        notificationManager.notify((int)notificationId, notification);
    }

    public void cancelNotification(long notificationId)
    {
        notificationManager.cancel((int)notificationId);
    }

    public void cancelAllNotifications()
    {
        notificationManager.cancelAll();
    }

    public void startThread(Thread thread)
    {
        thread.start();
    }

    /**
     * Writes a file or a directory tree into the stream under entry name entryName and leaves the stream
     * open. An IOException is logged and swallowed, so the caller is not told.
     */
    public static void zipFile(ZipOutputStream zipOutputStream, File file, String entryName, FileFilter fileFilter)
    {
        FileInputStream fileInputStream = null;
        // A null name is treated as empty, which selects root-level naming below.
        if (entryName == null)
        {
            entryName = "";
        }
        try
        {
            if (file.isDirectory())
            {
                File files[];
                String childPrefix;
                if (fileFilter != null)
                {
                    files = file.listFiles(fileFilter);
                } else
                {
                    files = file.listFiles();
                }
                // A directory entry ends with the separator; for example, entryName = "a" gives "a/", and
                // an empty entryName gives just the separator.
                zipOutputStream.putNextEntry(new ZipEntry((new StringBuilder()).append(entryName).append(File.separator).toString()));
                // Children of the root directory get no prefix; deeper children are prefixed with
                // entryName and a separator, so "b.txt" under "a" becomes "a/b.txt".
                if (TextUtils.isEmpty(entryName))
                {
                    childPrefix = "";
                } else
                {
                    childPrefix = (new StringBuilder()).append(entryName).append(File.separator).toString();
                }
                for (int i = 0; files != null && i < files.length; i++)
                {
                    // Subdirectories are zipped once each, by the directory loop below, which
                    // passes fileFilter down; here only the files of this level are added.
                    if (files[i].isDirectory())
                    {
                        continue;
                    }
                    Logger2.info((new StringBuilder(" zip file : ")).append(files[i].getAbsolutePath()).append(" file.length == ").append(files[i].length()).toString());
                    zipFile(zipOutputStream, files[i], (new StringBuilder()).append(childPrefix).append(files[i].getName()).toString(), null);
                }

                File subdirectories[] = file.listFiles(new DirectoryFilter());
                if (subdirectories != null)
                {
                    for (int i = 0, j = subdirectories.length; i < j; i++)
                    {
                        File subdirectory = subdirectories[i];
                        zipFile(zipOutputStream, subdirectory, (new StringBuilder()).append(childPrefix).append(subdirectory.getName()).toString(), fileFilter);
                    }

                }
            } else
            {
                if (!TextUtils.isEmpty(entryName))
                {
                    zipOutputStream.putNextEntry(new ZipEntry(entryName));
                } else
                {
                    // Unnamed single files get a timestamp-based entry name.
                    Object obj = new Date();
                    obj = new ZipEntry((new StringBuilder()).append(String.valueOf(((Date) (obj)).getTime())).append(".txt").toString());
                    zipOutputStream.putNextEntry(((java.util.zip.ZipEntry) (obj)));
                }
                fileInputStream = new FileInputStream(file);
                // Copies in 1 KB chunks and writes only the bytesRead bytes read each time, because the
                // last read is usually short.
                byte buffer[] = new byte[1024];
                do
                {
                    // A return of -1 marks end of file and ends the loop.
                    int bytesRead = fileInputStream.read(buffer);
                    if (bytesRead == -1)
                    {
                        break;
                    }
                    zipOutputStream.write(buffer, 0, bytesRead);
                } while (true);
            }
        }
        catch (IOException e)
        {
            Logger2.error((new StringBuilder("zipFiction failed with exception:")).append(e.toString()).toString());
        }
        finally
        {
            // Runs on every path; fileInputStream stays null for directories and when the failure
            // happens before the file is opened.
            CommonUtils.closeQuietly(fileInputStream);
        }
    }
}
