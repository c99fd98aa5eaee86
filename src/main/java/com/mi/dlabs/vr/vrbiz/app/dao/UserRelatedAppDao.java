package com.mi.dlabs.vr.vrbiz.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.BaseEntity;
import com.mi.dlabs.component.mydao.db.Database;
import com.mi.dlabs.vr.vrbiz.app.data.UserRelatedAppInfo;
import com.mi.dlabs.vr.vrbiz.app.database.UserRelatedAppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton DAO for user_related_app_info, created eagerly at class load with the app context from
 * ScreenInfo.
 */
public final class UserRelatedAppDao extends BaseDao {


    private static UserRelatedAppDao instance = new UserRelatedAppDao(new UserRelatedAppDatabase(), ScreenInfo.getAppContext());

    @Override
    protected BaseEntity createFromValues(ContentValues cursor) {
        return new UserRelatedAppInfo(cursor);
    }

    @Override
    protected BaseEntity createFromCursor(Cursor cursor) {
        return new UserRelatedAppInfo(cursor);
    }

    @Override
    protected boolean shouldUpdate(BaseEntity data, ContentValues values) {
        // Incoming values always replace the cached entry, with no freshness check.
        return true;
    }

    public static UserRelatedAppDao getInstance() {
        return instance;
    }

    private UserRelatedAppDao(Database db, Context ctx) {
        super(db, ctx);
    }

    @Override
    protected List<String> getKeyColumns() {
        // The key is packageName plus uuid, so one package may hold a separate row per uuid.
        List<String> columns = new ArrayList<>();
        columns.add("packageName");
        columns.add("uuid");
        return columns;
    }
}
