/*
 * Provides static helpers over the main list 2D content DAO: a unique, increasing base id
 * generator, insert, delete, clear and query calls. The base id starts at the current time, or at
 * one past the largest stored id if that is later. It then counts up by one per call under the
 * class lock, so ids stay unique within the process.
 */
package com.mi.dlabs.vr.vrbiz.app.biz;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.vr.vrbiz.app.dao.AppMainList2DDao;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;

import java.util.List;

public class AppMainList2DContentBiz
{
    /**
     * Zero or below means not yet initialized; the first nextBaseId call fills it in.
     */
    private static long sBaseId = -1;

    // Inits the base id: the current time, or one past the largest stored id if that is later.
    private static synchronized long initBaseId()
    {
        long timestemp = System.currentTimeMillis();
        // Example: if the time is 1500 and the stored max id is 2000, the base becomes 2001. This
        // keeps new ids above all existing rows.
        long maxId = AppMainList2DDao.getInstance().getMaxId();
        if (maxId > timestemp)
        {
            timestemp = maxId + 1;
        }
        Logger2.debug("AppMainList2DContentBiz, the sBaseId is initialized to be " + timestemp);

        return timestemp;
    }

    public static long nextBaseId()
    {
        long timestemp = 0;
        boolean needInit = false;
        synchronized (AppMainList2DContentBiz.class)
        {
            timestemp = sBaseId;
            needInit = (sBaseId <= 0);
        }
        // The database read runs outside the lock. If two threads both initialize, only the first
        // to reach the second lock stores its value, and the other's value is dropped.
        if (needInit) // computed outside the lock, then re-checked below
        {
            timestemp = initBaseId();
        }
        synchronized (AppMainList2DContentBiz.class)
        {
            if (sBaseId <= 0)
            {
                sBaseId = timestemp;
            }
            // Post-increment returns the current base and advances it. From 2001, calls return
            // 2001, then 2002.
            long res = sBaseId++;
            return res;
        }
    }

    public static boolean handleDatabaseChange(DatabaseChangedEvent event)
    {
        AppMainList2DDao appMainList2DDao = AppMainList2DDao.getInstance();
        return appMainList2DDao.onDatabaseChanged(event);
    }

    // save contents
    public static int insertList(List<AppMainList2DContent> appMainList2DContents)
    {
        // Notifies listeners by default.
        return insertList(appMainList2DContents, true);
    }

    // save contents
    public static int insertList(List<AppMainList2DContent> appMainList2DContents, boolean notify)
    {
        AppMainList2DDao appMainList2DDao = AppMainList2DDao.getInstance();
        return appMainList2DDao.insert(appMainList2DContents, notify);
    }

    public static int deleteByKey(String key)
    {
        AppMainList2DDao appMainList2DDao = AppMainList2DDao.getInstance();
        return appMainList2DDao.getHelper().getTable().getColumnIndex(key);
    }

    // Deletes the rows with sortIndex = 1
    public static boolean deleteDefaultSort(boolean notify)
    {
        AppMainList2DDao appMainList2DDao = AppMainList2DDao.getInstance();
        // The DAO delete returns the number of rows removed, so false means no row matched.
        int res = appMainList2DDao.delete("sortIndex = 1", null, notify);
        return (res > 0) ? true : false;
    }

    public static boolean clearAll(boolean notify)
    {
        AppMainList2DDao appMainList2DDao = AppMainList2DDao.getInstance();
        return appMainList2DDao.deleteAll(notify);
    }

    public static List<AppMainList2DContent> queryAll()
    {
        AppMainList2DDao appMainList2DDao = AppMainList2DDao.getInstance();
        // The filter leaves out any row whose _id is 0.
        return appMainList2DDao.query("_id!=0", null, null, null, null, null);
    }

}
