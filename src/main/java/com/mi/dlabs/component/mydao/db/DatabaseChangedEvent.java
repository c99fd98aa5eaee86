package com.mi.dlabs.component.mydao.db;

import java.util.List;

/**
 * Posted on the default EventBus after a DAO wrote rows with notify on. A delete event carries
 * only the delete list; an insert, update or save event carries the insert and/or update list.
 * Lists with nothing in them are null. BaseDao.onDatabaseChanged tells whose event it is.
 */
public class DatabaseChangedEvent {
    private final BaseDatabase database;
    private final List insertChangedDataList;
    private final List updateChangedDataList;
    private final List deleteChangedDataList;

    public DatabaseChangedEvent(BaseDatabase database, List insertChangedDataList, List updateChangedDataList,
                                List deleteChangedDataList) {
        this.database = database;
        this.insertChangedDataList = insertChangedDataList;
        this.updateChangedDataList = updateChangedDataList;
        this.deleteChangedDataList = deleteChangedDataList;
    }

    public BaseDatabase getDatabase() {
        return database;
    }

    public List getInsertChangedDataList() {
        return insertChangedDataList;
    }

    public List getUpdateChangedDataList() {
        return updateChangedDataList;
    }

    public List getDeleteChangedDataList() {
        return deleteChangedDataList;
    }
}
