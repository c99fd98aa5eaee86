/*
 * Singleton data-access object for the waterlevel table, turning cursor rows and ContentValues
 * into WaterLevelEntry objects and naming key as the only key column. shouldUpdate answers true
 * for any entity and values.
 */
package com.mi.dlabs.vr.vrbiz.waterlevel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;

import java.util.ArrayList;
import java.util.List;

public final class WaterLevelDao extends BaseDao {
    /**
     * Built eagerly at class load with the app context. WaterLevelEntry's Cursor constructor reads
     * its column indexes through this instance.
     */
    private static WaterLevelDao INSTANCE = new WaterLevelDao(new WaterLevelDbHelper(), ScreenInfo.getAppContext());

    @Override
	protected final DbEntity fromContentValues(ContentValues vals) {
        return new WaterLevelEntry(vals);
    }

    @Override
	protected final DbEntity fromCursor(Cursor cur) {
        return new WaterLevelEntry(cur);
    }

    @Override
	protected final boolean shouldUpdate(DbEntity entity, ContentValues contentValues) {
        return true;
    }

    public static WaterLevelDao getInstance() {
        return INSTANCE;
    }

    private WaterLevelDao(BaseDatabase dbHelper, Context context) {
        super(dbHelper, context);
    }

    @Override
	protected final List<String> getKeyColumns() {
        // A fresh single-element list is returned on each call.
        List<String> arrayList = new ArrayList<>();
        arrayList.add("key");
        return arrayList;
    }
}
