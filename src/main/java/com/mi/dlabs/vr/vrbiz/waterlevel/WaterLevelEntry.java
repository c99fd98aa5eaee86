package com.mi.dlabs.vr.vrbiz.waterlevel;

import android.content.ContentValues;

import com.mi.dlabs.common.util.DbValueUtils;
import com.mi.dlabs.component.mydao.DaoEntity;

public final class WaterLevelEntry implements DaoEntity {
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

    /**
     * Reads nothing, so the key stays null and the time stays zero.
     */
    public WaterLevelEntry(byte unused) {
    }

    public WaterLevelEntry(ContentValues vals) {
        updateByContentValues(vals);
    }

    @Override
	public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("key", DbValueUtils.toDbValue(key));
        values.put("lastUpdateTime", Long.valueOf(lastUpdateTime));
        return values;
    }

    /**
     * Null values are ignored, and a missing column leaves its field unchanged, so a partial
     * update keeps earlier data.
     */
    @Override
	public final void updateByContentValues(ContentValues values) {
        if (values != null) {
            if (values.containsKey("key")) {
                key = values.getAsString("key");
            }
            if (values.containsKey("lastUpdateTime")) {
                // A present lastUpdateTime must convert to a Long, because getAsLong yields null
                // otherwise.
                lastUpdateTime = values.getAsLong("lastUpdateTime").longValue();
            }
        }
    }
}
