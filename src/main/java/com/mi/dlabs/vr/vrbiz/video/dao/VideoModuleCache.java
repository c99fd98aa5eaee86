/*
 * Static helpers over the MainList3DDao singleton for cached 3D module rows: single-row insert,
 * deletion, and lookup by content type or content id. nextBaseId hands out increasing ids from one
 * class-wide counter, seeded once from the clock or from one past the table's largest id.
 */
package com.mi.dlabs.vr.vrbiz.video.dao;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;
import com.mi.dlabs.vr.vrbiz.video.storage.MainList3DDao;

import java.util.ArrayList;
import java.util.List;

public class VideoModuleCache {
    /**
     * -1 means unseeded; any value at or below zero triggers seeding.
     */
    private static long sBaseId = -1;

    /**
     * 生成 BaseId：取当前时间戳，若已有的最大 id 更大则取其加一
     */
    private static synchronized long generateBaseId() {
        // For example, a clock of 1000 with a max id of 1500 seeds 1501, while a max id of 900
        // leaves the seed at 1000.
        long currentTime = System.currentTimeMillis();
        long maxId = MainList3DDao.getInstance().getMaxId();
        if (maxId > currentTime) {
            currentTime = maxId + 1;
        }
        Logger2.info("VideoMainList3DContentDao, the sBaseId is initialized to be " + currentTime);
        return currentTime;
    }

    /**
     * 生成 baseId，需要同步，返回当前的 baseId 并将其加一。
     * 如果 baseId 未设置，则需根据已有数据和当前时间，找到合适的 BaseId 作为新 BaseId
     */
    public static long nextBaseId() {
        // Seeding happens between two locked blocks. If two threads seed at once, the second block
        // keeps the first stored value, so ids stay unique. It returns the counter and then
        // increments it: seed 1501 gives 1501, and the next call gives 1502.
        long baseId;
        boolean needToPrepare;
        synchronized (VideoModuleCache.class) {
            baseId = sBaseId;
            needToPrepare = sBaseId <= 0;
        }
        if (needToPrepare) {
            baseId = generateBaseId();
        }
        synchronized (VideoModuleCache.class) {
            if (sBaseId <= 0) {
                sBaseId = baseId;
            }
            baseId = sBaseId++;
        }
        return baseId;
    }

    /**
     * 插入到本地缓存数据表
     */
    public static int insert(VideoMainList3DContent content, boolean toNotify) {
        // The single item is wrapped in a one-element list for the DAO's list insert, and the
        // DAO's count is returned.
        ArrayList<VideoMainList3DContent> contentList = new ArrayList<VideoMainList3DContent>();
        contentList.add(content);
        return MainList3DDao.getInstance().insert(contentList, toNotify);
    }

    public static int getColumnIndex(String column) {
        return MainList3DDao.getInstance().getHelper().getTable().getColumnIndex(column);
    }

    /**
     * True only when at least one contentType 0 row was deleted; the type is bound as a string
     * argument.
     */
    public static boolean deleteContentTypeZero(boolean toNotify) {
        return MainList3DDao.getInstance().delete("contentType =? ",
                new String[]{"0"}, toNotify) > 0;
    }

    /**
     * The query has no ordering, so this returns whichever contentType 0 row the DAO yields first,
     * or null when there is none.
     */
    public static VideoMainList3DContent queryFirst() {
        List<VideoMainList3DContent> list = MainList3DDao.getInstance().query("contentType =? ",
                new String[]{"0"},
                null,
                null,
                null,
                null);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Both the id and the type are bound as strings. Returns null when nothing matches and the
     * first row when several do.
     */
    public static VideoMainList3DContent queryByContentId(long id, int contentType) {
        List<VideoMainList3DContent> list = MainList3DDao.getInstance().query("contentId =? AND contentType =? ",
                new String[]{String.valueOf(id), String.valueOf(contentType)},
                null,
                null,
                null,
                null);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
}
