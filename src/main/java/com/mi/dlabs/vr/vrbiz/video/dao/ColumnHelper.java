/*
 * Static helpers over the MainList2DDao singleton for stored 2D main-list rows: insert, delete,
 * query and column-index lookup. nextBaseId hands out increasing ids from one class-wide counter,
 * seeded once from the clock or from one past the table's largest id, whichever is higher.
 */
package com.mi.dlabs.vr.vrbiz.video.dao;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;
import com.mi.dlabs.vr.vrbiz.video.storage.MainList2DDao;

import java.util.List;

public class ColumnHelper {
    /**
     * -1 marks the counter as unseeded; any value at or below zero triggers seeding.
     */
    private static long sBaseId = -1;

    /**
     * For example, a clock reading of 1000 with a max id of 1500 seeds 1501.
     */
    private static synchronized long generateBaseId() {
        long currentTime = System.currentTimeMillis();
        long maxId = MainList2DDao.getInstance().getMaxId();
        if (maxId > currentTime) {
            currentTime = maxId + 1;
        }
        Logger2.info("VideoMainList2DContentBiz, the sBaseId is initialized to be " + currentTime);
        return currentTime;
    }

    /**
     * The seed is computed between two locked blocks. If two threads seed at once, the second
     * block keeps whichever value was stored first, so ids stay unique. It returns the counter and
     * then increments it, so seed 1501 returns 1501 and leaves 1502.
     */
    public static long nextBaseId() {
        long baseId;
        boolean needToPrepare;
        synchronized (ColumnHelper.class) {
            baseId = sBaseId;
            needToPrepare = sBaseId <= 0;
        }
        if (needToPrepare) {
            baseId = generateBaseId();
        }
        synchronized (ColumnHelper.class) {
            if (sBaseId <= 0) {
                sBaseId = baseId;
            }
            baseId = sBaseId++;
        }
        return baseId;
    }

    public static boolean onDatabaseChanged(DatabaseChangedEvent event) {
        return MainList2DDao.getInstance().onDatabaseChanged(event);
    }

    public static int insertList(List<VideoMainList2DContent> contentList) {
        return saveList(contentList, true);
    }

    public static int saveList(List<VideoMainList2DContent> contentList, boolean toNotify) {
        return MainList2DDao.getInstance().insert(contentList, toNotify);
    }

    public static int getColumnIndex(String column) {
        return MainList2DDao.getInstance().getHelper().getTable().getColumnIndex(column);
    }

    /**
     * True only when at least one row with sortIndex 1 was deleted.
     */
    public static boolean deleteSortIndexOne(boolean toNotify) {
        return MainList2DDao.getInstance().delete("sortIndex = 1", null, toNotify) > 0;
    }

    public static boolean clearAll(boolean toNotify) {
        return MainList2DDao.getInstance().deleteAll(toNotify);
    }

    public static List<VideoMainList2DContent> queryAll() {
        return MainList2DDao.getInstance().query("_id!=0",
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Returns the contentType 1 row with the highest _id, or null when none match.
     */
    public static VideoMainList2DContent queryLatest() {
        List<VideoMainList2DContent> list = MainList2DDao.getInstance().query("contentType=1",
                null,
                null,
                null,
                "_id DESC ",
                null);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
}
