/*
 * Row object for the waterlevel table, holding a key and a last-update time, which WaterLevelDao
 * converts to and from Cursor rows and ContentValues.
 */
package com.mi.dlabs.vr.vrbiz.waterlevel;

import android.content.ContentValues;
import android.database.Cursor;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.component.mydao.DbEntity;

public final class WaterLevelEntry implements DbEntity {
    private String key;
    private long lastUpdateTime;

    public final void setKey(String key) {
        this.key = key;
    }

    public final long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public WaterLevelEntry() {
    }

    public WaterLevelEntry(Cursor cursor) {
        // Indexes are looked up on the helper's table definition, not on the cursor, so the
        // query's columns must appear in the table's order.
        key = cursor.getString(WaterLevelDao.getInstance().getHelper().getTable().getColumnIndex("key"));
        lastUpdateTime = cursor.getLong(WaterLevelDao.getInstance().getHelper().getTable().getColumnIndex("lastUpdateTime"));
    }

    public WaterLevelEntry(ContentValues vals) {
        updateByContentValues(vals);
    }

    @Override
	public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("key", StringUtils.toDbValue(key));
        values.put("lastUpdateTime", Long.valueOf(lastUpdateTime));
        return values;
    }

    @Override
	public final void updateByContentValues(ContentValues values) {
        // Null values change nothing, and only keys that are present are copied, so a partial
        // update keeps the other field.
        if (values != null) {
            if (values.containsKey("key")) {
                key = values.getAsString("key");
            }
            if (values.containsKey("lastUpdateTime")) {
                // getAsLong returns null for a null or unconvertible value, so that case throws
                // NullPointerException on unboxing.
                lastUpdateTime = values.getAsLong("lastUpdateTime").longValue();
            }
        }
    }
}
