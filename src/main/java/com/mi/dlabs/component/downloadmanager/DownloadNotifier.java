/*
 * Builds status-bar notifications from the download service's current DownloadInfo records and
 * posts or cancels them through VrDownloadManager. Each updateNotifications call rebuilds two
 * maps: paused downloads get one entry per download id, while running ones are grouped by a shared
 * notification key and posted under that key's hashCode. Keys with no running download then have
 * their grouped notification cancelled, and a final pass posts a completed or failed notification
 * under the download id of each finished visible download. A few static helpers expose the MD5
 * info DAO.
 */
package com.mi.dlabs.component.downloadmanager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.component.util.VrDownloadManager;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.video.storage.Md5InfoDao;
import com.mi.dlabs.vr.vrbiz.video.data.LocalVideoMD5Info;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Updates the notifications for ongoing, paused and finished downloads.
 */
public class DownloadNotifier {

    private Context context;
    private VrDownloadManager notificationManager;
    /**
     * Running downloads grouped by notificationKey; cleared at the start of each call, so it
     * reflects only the latest list.
     */
    private HashMap<String, NotificationEntry> entriesByKey;
    /**
     * Paused downloads, one entry per download id, also cleared on every call.
     */
    private HashMap<Long, NotificationEntry> entriesById;


    DownloadNotifier(Context context, VrDownloadManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
        entriesByKey = new HashMap<String, NotificationEntry>();
        entriesById = new HashMap<Long, NotificationEntry>();
    }


    public final void updateNotifications(Collection<DownloadInfo> downloads) {
        // Keys of downloads that are not in progress; their grouped notifications are cancelled
        // later unless a running download still shares the key.
        Set<String> pausedEntries = new HashSet<String>();
        entriesByKey.clear();
        entriesById.clear();

        for (DownloadInfo info : downloads) {
            // A status from 100 to 199 with visibility other than 2 counts as in progress; e.g.
            // status 192 with visibility 1 qualifies, status 200 does not.
            final boolean activeDownload =
                    100 <= info.status && info.status < 200 &&
                            info.visibility != 2;
            if (!activeDownload) {
                pausedEntries.add(info.notificationKey);
                continue;
            }

            // Control 1, status 193 or status 197 sends the download to its own paused
            // notification instead of the grouped one.
            final boolean pausedDownload =
                    (info.control == 1
                            || info.status == 193
                            || info.status == 197)
                            && info.visibility != 2;
            if (pausedDownload) {
                String notificationKey = info.notificationKey;
                long partOfKey = info.currentBytes;
                long max = info.totalBytes;
                long id = info.id;

                String fileName = info.title;

                if (fileName == null || fileName.length() == 0) {
                    fileName = context.getResources().getString(R.string.download_unknown_title);
                }
                NotificationEntry entry;
                entry = new NotificationEntry();
                entry.notificationId = (int) id;
                entry.key = notificationKey;
                // A paused entry holds one download, so its count is 1 and titles[0] is that
                // download's title.
                entry.addDownload(fileName, max, partOfKey);

                entry.insufficientSpace =
                        (info.status == 197);

                entriesById.put(id, entry);
                continue;
            }

            String notificationKey = info.notificationKey;
            long partOfKey = info.currentBytes;
            long max = info.totalBytes;
            long id = info.id;
            // Get and cancel showing download complete notification
            notificationManager.cancelNotification(id);

            String fileName = info.title;
            if (fileName == null || fileName.length() == 0) {
                fileName = context.getResources().getString(R.string.download_unknown_title);
            }
            // Downloads sharing a key accumulate into one entry: byte counts add up and only the
            // first two titles are kept.
            if (entriesByKey.containsKey(notificationKey)) {
                entriesByKey.get(notificationKey).addDownload(fileName, max, partOfKey);
            } else {
                NotificationEntry entry;
                entry = new NotificationEntry();
                entry.notificationId = (int) id;
                entry.key = notificationKey;
                entry.addDownload(fileName, max, partOfKey);

                entriesByKey.put(notificationKey, entry);
            }
        }

        if (!entriesById.isEmpty()) {
            for (NotificationEntry entry : entriesById.values()) {
                // titles[0] is always set, because addDownload ran when the entry was created.
                StringBuilder fileNameBuilder = new StringBuilder(entry.titles[0]);
                StringBuilder descriptionBuilder = new StringBuilder(context.getString(R.string.is_paused));
                // E.g. total 200 and current 50 give the paused text followed by " 25%".
                descriptionBuilder.append(" ").append(formatProgress(entry.totalBytes, entry.currentBytes));

                if (entry.insufficientSpace) {
                    descriptionBuilder.append(" ")
                            .append(context.getString(R.string.insufficient_space_tip));
                }

                Notification.Builder builder = new Notification.Builder(context);
                builder.setSmallIcon(DownloadConfig.getNotificationIcon());
                builder.setContentText(descriptionBuilder.toString());
                builder.setContentTitle(fileNameBuilder.toString());
                Notification notification = builder.build();

                notification.number = entry.count;
                // Assigning replaces any flags the builder set, leaving only auto-cancel so
                // tapping the paused notification removes it.
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                if (NotificationPolicy.shouldHideTime()) {
                    notification.when = 0;
                }

                // Paused and grouped notifications open the same DOWNLOADING_LIST activity; with
                // request code 0 and FLAG_UPDATE_CURRENT they share one PendingIntent.
                Intent intent = new Intent("com.mi.dlabs.downloads.intent.action.DOWNLOADING_LIST");
                intent.setPackage(context.getPackageName());
                notification.contentIntent = PendingIntent.getActivity(context, 0,
                        intent,PendingIntent.FLAG_UPDATE_CURRENT);
                notificationManager.showNotification(entry.notificationId, notification);
            }
        }

        if (!entriesByKey.isEmpty()) {
            for (NotificationEntry entry : entriesByKey.values()) {
                // Grouped notifications are posted under the key's hash, not a download id. The
                // cancels below rely on the same id.
                entry.notificationId = entry.key.hashCode();
                StringBuilder fileNameBuilder = new StringBuilder(entry.titles[0]);
                StringBuilder descriptionBuilder = new StringBuilder(context.getString(R.string.is_download));
                // E.g. three downloads titled A, B and C give "A", the separator, "B", then the
                // extras string formatted with 1.
                if (entry.count > 1) {
                    fileNameBuilder.append(context.getString(R.string.notification_filename_separator));
                    fileNameBuilder.append(entry.titles[1]);
                    if (entry.count > 2) {
                        fileNameBuilder.append(context.getString(R.string.notification_filename_extras, Integer.valueOf(entry.count - 2)));
                    }
                }
                descriptionBuilder.append(" ").append(formatProgress(entry.totalBytes, entry.currentBytes));

                Notification.Builder builder = new Notification.Builder(context);
                builder.setSmallIcon(DownloadConfig.getNotificationIcon());
                builder.setContentText(descriptionBuilder.toString());
                builder.setContentTitle(fileNameBuilder.toString());
                Notification notification = builder.build();

                if (NotificationPolicy.shouldHideTime()) {
                    notification.when = 0;
                }

                notification.number = entry.count;
                // Ongoing, so the user cannot clear it while the downloads run.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;

                Intent intent = new Intent("com.mi.dlabs.downloads.intent.action.DOWNLOADING_LIST");
                intent.setPackage(context.getPackageName());
                notification.contentIntent = PendingIntent.getActivity(context,
                        0,intent, PendingIntent.FLAG_UPDATE_CURRENT);

                notificationManager.showNotification(entry.notificationId, notification);
            }
        }
        // The grouped notifications for keys with nothing actively downloading are removed.
        if (!entriesById.isEmpty()) {
            for (NotificationEntry entry : entriesById.values()) {
                if (!entriesByKey.containsKey(entry.key)) {
                    notificationManager.cancelNotification(entry.key.hashCode());
                }
            }
        }
        // A key that a running download still uses keeps its grouped notification; every other key
        // of a download not in progress is cancelled by its hashCode.
        if (!pausedEntries.isEmpty()) {
            for (String key : pausedEntries) {
                if (!entriesByKey.containsKey(key)) {
                    notificationManager.cancelNotification(key.hashCode());
                }
            }
        }

        // Runs on every call, so each finished download with visibility 1 is reposted under the
        // same id each time.
        showCompletedNotifications(downloads);

    }

    /**
     * Each download with status 200 or above and visibility 1 gets a notification under its
     * download id; tapping it broadcasts DOWNLOAD_OPEN_URI and dismissing it broadcasts
     * DOWNLOAD_HIDE_URI to DownloadReceiver, both carrying the download's content URI.
     */
    private void showCompletedNotifications(Collection<DownloadInfo> downloads) {

        for (DownloadInfo info : downloads) {
            if (((info.status >= 200) && (info.visibility == 1))
                    ) {
                Notification notification = new Notification();
                long id = info.id;
                String fileName = info.title;
                if (fileName == null || fileName.length() == 0) {
                    fileName = context.getResources().getString(R.string.download_unknown_title);
                }
                // The URI set as intent data makes each download's intents differ under
                // Intent.filterEquals, so request code 0 with FLAG_UPDATE_CURRENT still yields a
                // separate PendingIntent per download.
                Uri contentUri = ContentUris.withAppendedId(DownloadConstants.CONTENT_URI, id);
                Intent contentIntent = new Intent("com.mi.dlabs.downloads.intent.action.DOWNLOAD_OPEN_URI");
                String caption;
                // An error status picks the failed caption; any other finished status shows the
                // complete caption.
                if (DownloadConstants.isStatusError(info.status)) {
                    caption = context.getResources().getString(R.string.notification_download_failed);
                } else {
                    caption = context.getResources().getString(
                            R.string.notification_download_complete);
                }
                contentIntent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
                contentIntent.setData(contentUri);

                // The bare Notification only carries lastModification into setWhen and is then
                // replaced by the built one.
                notification.when = info.lastModification;
                notification = new Notification.Builder(context)
                        .setSmallIcon(DownloadConfig.getNotificationIcon())
                        .setWhen(notification.when)
                        .setContentTitle(fileName)
                        .setContentText(caption)
                        .setContentIntent(PendingIntent.getBroadcast(context, 0, contentIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT))
                        .build();

                String clearNotificationAction = "com.mi.dlabs.downloads.intent.action.DOWNLOAD_HIDE_URI";
                Intent clearNotificationIntent = new Intent(clearNotificationAction);
                clearNotificationIntent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
                clearNotificationIntent.setData(contentUri);

                notification.deleteIntent = PendingIntent.getBroadcast(context, 0, clearNotificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notificationManager.showNotification(id, notification);
            }
        }


    }


    /**
     * Integer percentage of current over total, truncated; e.g. current 333 and total 1000 give
     * "33%". A total of 0 or less returns an empty string, so the description just ends with a
     * space.
     */
    private static String formatProgress(long total, long current) {
        if (total <= 0) {
            return "";
        }
        long progress = current * 100 / total;
        StringBuilder sb = new StringBuilder();
        sb.append(progress);
        sb.append('%');
        return sb.toString();
    }

    /**
     * Column index of the given column in the MD5 info DAO's table.
     */
    public static int getMd5InfoColumnIndex(String column) {
        return Md5InfoDao.getInstance().getHelper().getTable().getColumnIndex(
                column);
    }

    /**
     * Passes a database change event to the MD5 info DAO and returns its result.
     */
    public static boolean dispatchDatabaseEvent(DatabaseChangedEvent event) {
        return Md5InfoDao.getInstance().onDatabaseChanged(event);
    }

    /**
     * Every MD5 info row whose _id is not 0.
     */
    public static List<LocalVideoMD5Info> getLocalVideos() {
        return Md5InfoDao.getInstance().query(
                "_id!=0", null,
                null, null, null, null);
    }

}
