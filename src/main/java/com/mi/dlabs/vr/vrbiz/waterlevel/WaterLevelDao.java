package com.mi.dlabs.vr.vrbiz.waterlevel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DaoEntity;
import com.mi.dlabs.component.mydao.db.BaseDbHelper;

import java.util.ArrayList;
import java.util.List;

public final class WaterLevelDao extends BaseDao {
    /**
     * Created eagerly when the class loads, so the ScreenInfo app context must already be
     * available.
     */
    private static WaterLevelDao INSTANCE = new WaterLevelDao(new WaterLevelDbHelper(), ScreenInfo.getAppContext());

    @Override
	protected final DaoEntity createEntity(ContentValues vals) {
        return new WaterLevelEntry(vals);
    }

    @Override
	protected final DaoEntity createEntity(Cursor cur) {
        return new WaterLevelEntry((byte) 0);
    }

    /**
     * Always reports that a matching row should be updated, whatever the new values are.
     */
    @Override
	protected final boolean shouldUpdate(DaoEntity t, ContentValues contentValues) {
        return true;
    }

    public static WaterLevelDao getInstance() {
        return INSTANCE;
    }

    private WaterLevelDao(BaseDbHelper dbHelper, Context context) {
        super(dbHelper, context);
    }

    /**
     * Rows are matched on the key column alone.
     */
    @Override
	protected final List<String> getKeyColumns() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add("key");
        return arrayList;
    }
}
