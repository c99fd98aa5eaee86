/*
 * String key names for a main-list entry's columns: content id, name, type, last update time, the
 * has-more flag and the items.
 */
package com.mi.dlabs.vr.vrbiz.data;

public interface BaseMainListColumn {
   public static final String COLUMN_CONTENT_ID = "contentId";
   public static final String COLUMN_CONTENT_NAME = "contentName";
   public static final String COLUMN_CONTENT_TYPE = "contentType";

   public static final String COLUMN_LAST_UPDATE_TIME = "lastUpdateTime";
   public static final String COLUMN_HAS_MORE = "hasMore";
   public static final String COLUMN_ITEMS = "items";
}
