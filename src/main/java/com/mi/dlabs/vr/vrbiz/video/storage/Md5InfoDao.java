/*
 * Provides the single data-access object for LocalVideoMD5Info rows, keyed by the md5 column
 * alone. Its shouldUpdate always accepts incoming values after removing any type fields that hold
 * -1.
 */
package com.mi.dlabs.vr.vrbiz.video.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.vr.vrbiz.video.data.LocalVideoMD5Info;
import com.mi.dlabs.vr.vrbiz.video.db.Md5InfoDatabase;

import java.util.ArrayList;
import java.util.List;

public final class Md5InfoDao extends BaseDao {
    /**
     * The instance is built when the class loads, using the application context available at that
     * moment.
     */
    private static Md5InfoDao instance = new Md5InfoDao(new Md5InfoDatabase(), ScreenInfo.getAppContext());

    public static Md5InfoDao getInstance() {
        return instance;
    }

    private Md5InfoDao(BaseDatabase database, Context context) {
        super(database, context);
    }

    @Override
    protected final DbEntity fromCursor(Cursor cursor) {
        return new LocalVideoMD5Info(cursor);
    }

    @Override
    protected final DbEntity fromContentValues(ContentValues contentValues) {
        return new LocalVideoMD5Info(contentValues);
    }

    @Override
    protected final List<String> getKeyColumns() {
        List<String> arrayList = new ArrayList();
        arrayList.add("md5");
        return arrayList;
    }

    @Override
    protected final boolean shouldUpdate(DbEntity entity, ContentValues contentValues) {
        // -1 means unknown, so the stored value is kept
        if (contentValues.getAsInteger("videoViewType").intValue() == -1) {
            contentValues.remove("videoViewType");
        }
        if (contentValues.getAsInteger("videoThreeDType").intValue() == -1) {
            contentValues.remove("videoThreeDType");
        }
        return true;
    }
}
