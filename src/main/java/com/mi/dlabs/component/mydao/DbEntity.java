package com.mi.dlabs.component.mydao;

import android.content.ContentValues;

/**
 * A row object stored by a BaseDao. The keys it writes and reads are the column names of its table.
 */
public interface DbEntity {
    ContentValues toContentValues();

    void updateByContentValues(ContentValues values);
}
