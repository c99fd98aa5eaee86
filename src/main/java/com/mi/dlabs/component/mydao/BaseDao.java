/*
 * Maps the one table of a BaseDatabase to DbEntity objects, which the subclass builds from cursor
 * rows or from the ContentValues just written. The constructor opens the database, and every later
 * call needs that for a connection. insert and save write a whole list in one transaction and keep
 * only the entities actually written. update, and delete with notify, read the affected rows
 * before writing. Events go to the default EventBus only after the transaction has ended.
 */
package com.mi.dlabs.component.mydao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Reads and writes the DbEntity rows of one BaseDatabase table. Writes with notify on post a
 * DatabaseChangedEvent holding the rows concerned; update always notifies.
 */
public abstract class BaseDao {
    private final BaseDatabase database;

    public BaseDao(BaseDatabase database, Context context) {
        this.database = database;
        // open is synchronized and returns early once a helper exists, so several DAOs over one
        // BaseDatabase share one helper; without this call getWritableDatabase would have no
        // helper to use.
        database.open(context);
    }

    protected abstract DbEntity fromContentValues(ContentValues values);

    protected abstract DbEntity fromCursor(Cursor cursor);

    /**
     * Whether the stored row entity may be overwritten by values on save.
     */
    protected abstract boolean shouldUpdate(DbEntity entity, ContentValues values);

    /**
     * Columns whose values identify a row on save.
     */
    protected abstract List<String> getKeyColumns();

    public BaseDatabase getHelper() {
        return database;
    }

    /**
     * Compares by identity, so it is true only for events posted by a DAO over this same
     * BaseDatabase instance.
     */
    public boolean onDatabaseChanged(DatabaseChangedEvent event) {
        return event.getDatabase() == database;
    }

    public List query(String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
                      String limit) {
        List list = new ArrayList();
        // Columns come in TableBuilder order with _id first, so a subclass's fromCursor can find
        // positions with getColumnIndex.
        Cursor cursor = database.getWritableDatabase().query(database.getTable().getName(),
                database.getTable().getColumnNames(), selection, selectionArgs, groupBy, having, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public long getMaxId() {
        Cursor cursor = database.getWritableDatabase().rawQuery(
                "SELECT MAX(_id) FROM " + database.getTable().getName(), null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public int insert(List list) {
        return insert(list, true);
    }

    public int insert(List list, boolean notify) {
        List inserted = new ArrayList();
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object entity : list) {
                ContentValues values = ((DbEntity) entity).toContentValues();
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a rejected
                // entity is left out of the count and the event while the rest still commit.
                if (db.insert(database.getTable().getName(), null, values) != -1) {
                    inserted.add(fromContentValues(values));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Posted after endTransaction, so subscribers that read the table see the committed rows.
        if (notify && !inserted.isEmpty()) {
            EventBus.getDefault().post(new DatabaseChangedEvent(database, inserted, null, null));
        }
        return inserted.size();
    }

    public int save(List list) {
        return save(list, true);
    }

    /**
     * Inserts each entity, or, when a row with the same key column values exists, overwrites that
     * row if shouldUpdate allows it. Returns the number of rows inserted or overwritten.
     */
    public int save(List list, boolean notify) {
        List inserted = new ArrayList();
        List updated = new ArrayList();
        List<String> keyColumns = getKeyColumns();
        StringBuilder where = new StringBuilder();
        // Key columns [a, b] give "a=? AND b=?"; the same clause serves both the lookup and the
        // update.
        for (String column : keyColumns) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(column).append("=?");
        }
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object entity : list) {
                ContentValues values = ((DbEntity) entity).toContentValues();
                String[] args = new String[keyColumns.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = values.getAsString(keyColumns.get(i));
                }
                // Runs on the same connection inside the open transaction, so an entity repeated
                // in the list finds the row its earlier copy inserted and takes the update path.
                List existing = query(where.toString(), args, null, null, null, "1");
                if (existing.isEmpty()) {
                    if (db.insert(database.getTable().getName(), null, values) != -1) {
                        inserted.add(fromContentValues(values));
                    }
                } else {
                    // Only this first match goes to shouldUpdate, while the update below uses the
                    // same where clause and so writes every row with these key values.
                    DbEntity stored = (DbEntity) existing.get(0);
                    if (shouldUpdate(stored, values)
                            && db.update(database.getTable().getName(), values, where.toString(), args) > 0) {
                        // The stored entity takes the new values so the event's update list shows
                        // what was written.
                        stored.updateByContentValues(values);
                        updated.add(stored);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (notify && (!inserted.isEmpty() || !updated.isEmpty())) {
            EventBus.getDefault().post(new DatabaseChangedEvent(database, inserted.isEmpty() ? null : inserted,
                    updated.isEmpty() ? null : updated, null));
        }
        // For example, three entities where one is new, one exists and is allowed, and one exists
        // but is refused give 2.
        return inserted.size() + updated.size();
    }

    public int update(ContentValues values, String whereClause, String[] whereArgs) {
        // Read before writing: if values change a column used in the where clause, the rows could
        // not be found afterwards.
        List rows = query(whereClause, whereArgs, null, null, null, null);
        int count = database.getWritableDatabase().update(database.getTable().getName(), values, whereClause,
                whereArgs);
        // There is no notify flag here; the event goes out whenever rows were read and the write
        // changed any.
        if (count > 0 && !rows.isEmpty()) {
            for (Object row : rows) {
                ((DbEntity) row).updateByContentValues(values);
            }
            EventBus.getDefault().post(new DatabaseChangedEvent(database, null, rows, null));
        }
        return count;
    }

    public int delete(String whereClause, String[] whereArgs, boolean notify) {
        // Read first because the rows are gone after the delete; skipped when no event will be
        // posted.
        List rows = notify ? query(whereClause, whereArgs, null, null, null, null) : null;
        int count = database.getWritableDatabase().delete(database.getTable().getName(), whereClause, whereArgs);
        if (notify && count > 0) {
            EventBus.getDefault().post(new DatabaseChangedEvent(database, null, null, rows));
        }
        return count;
    }

    public boolean deleteAll(boolean notify) {
        // A null where clause deletes every row; the result is true when at least one was removed.
        return delete(null, null, notify) > 0;
    }
}
