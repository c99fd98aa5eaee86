/*
 * Singleton data access for user_related_app_info, mapping rows to UserRelatedAppInfo with
 * packageName plus uuid as the key. queryInfo fetches the single row for one package and uuid, and
 * shouldUpdate accepts every incoming row without a freshness check.
 */
package com.mi.dlabs.vr.vrbiz.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.vr.vrbiz.app.data.UserRelatedAppInfo;
import com.mi.dlabs.vr.vrbiz.app.database.UserRelatedAppDatabase;

import java.util.ArrayList;
import java.util.List;

public final class UserRelatedAppDao extends BaseDao {


    /**
     * Built eagerly when the class loads, so ScreenInfo.getAppContext() must be ready before any
     * caller touches this DAO.
     */
    private static UserRelatedAppDao instance = new UserRelatedAppDao(new UserRelatedAppDatabase(), ScreenInfo.getAppContext());

    @Override
    protected DbEntity fromContentValues(ContentValues cursor) {
        return new UserRelatedAppInfo(cursor);
    }

    @Override
    protected DbEntity fromCursor(Cursor cursor) {
        return new UserRelatedAppInfo(cursor);
    }

    @Override
    protected boolean shouldUpdate(DbEntity data, ContentValues values) {
        return true;
    }

    public static UserRelatedAppDao getInstance() {
        return instance;
    }

    /**
     * The stored row of this package for this uuid, or null when there is none.
     */
    public UserRelatedAppInfo queryInfo(String packageName, String uuid) {
        // packageName and uuid are bound, in that order, to the two ? placeholders of the
        // selection rather than being spliced into the SQL text.
        List list = query("packageName =? AND uuid =? ", new String[]{packageName, uuid}, null, null, null, null);
        // Because packageName and uuid are the key columns, at most one match is expected. The
        // first element is returned, and an empty list gives null.
        return list.isEmpty() ? null : (UserRelatedAppInfo) list.get(0);
    }

    private UserRelatedAppDao(BaseDatabase db, Context ctx) {
        super(db, ctx);
    }

    @Override
    protected List<String> getKeyColumns() {
        List<String> columns = new ArrayList<>();
        columns.add("packageName");
        columns.add("uuid");
        return columns;
    }
}
