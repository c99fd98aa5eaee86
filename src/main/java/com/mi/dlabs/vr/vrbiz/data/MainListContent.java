/*
 * Serializable record for one main-list section. It holds the section's id, name, content type,
 * update time, has-more flag, layout flag and its child items as a single string. The CONTENT_TYPE
 * constants also define the contentType codes that ContentItem and its subclasses compare against.
 * The int HAS_MORE and HAS_LAYOUT codes use 0 for yes and 1 for no.
 */
package com.mi.dlabs.vr.vrbiz.data;

import java.io.Serializable;

public class MainListContent implements Serializable {
   protected long contentId;
   protected String contentName;
   /**
    * Defaults to AGGREGATION (2), unlike ContentItem, which defaults to RESOURCE (5).
    */
   protected int contentType = CONTENT_TYPE_AGGREGATION;// 内容类型：常规聚合主内容-Aggregation，专题-Topic，内容集合-ContentCategory
   protected long lastUpdateTime;// 最后更新时间
   /**
    * Starts true, so a section counts as having more items until told otherwise.
    */
   protected boolean hasMore = true;
   protected String itemsStr; // 子项列表

   /**
    * A fresh object has type 0, so isVideo returns true until type is set.
    */
   protected int type;// 0-视频  1-应用
   protected long localId;// 本地记录ID
   protected boolean hasLayout = true;

   /**
    * Here 0 means yes and 1 means no, the reverse of the usual boolean-to-int mapping. HAS_LAYOUT
    * below follows the same scheme.
    */
   public static final int HAS_MORE_YES = 0;
   public static final int HAS_MORE_NO = 1;

   public static final int CONTENT_TYPE_MAIN_TAB = 0; // 主分类
   public static final int CONTENT_TYPE_BANNER = 1;
   public static final int CONTENT_TYPE_AGGREGATION = 2;// 常规聚合主内容
   public static final int CONTENT_TYPE_ZONE = 3;// 专区列表
   public static final int CONTENT_TYPE_CONTENT_CATEGORY = 4;// 专区list
   @Deprecated
   public static final int CONTENT_TYPE_RESOURCE = 5;// 资源列表单个单元类型
   public static final int CONTENT_TYPE_RESOURCE_VIDEO = 6;// 资源视频列表单个单元类型
   // 应用子项
   public static final int CONTENT_TYPE_RESOURCE_APP = 7;
   // 标签或者icon
   public static final int CONTENT_TYPE_ENTRY_ICON = 8;
   // 分类页的所有专区
   public static final int CONTENT_TYPE_ALL_ZONE = 9;
   // 全部分类聚合页
   public static final int CONTENT_TYPE_ALL_CATEGORIES = 10;
   // 专题子项
   public static final int CONTENT_TYPE_SPECIAL_TOPIC = 11;

   public static final int HAS_LAYOUT_YES = 0;
   public static final int HAS_LAYOUT_NO = 1;

   /**
    * These codes classify the section through type, separately from contentType.
    */
   public static final int TYPE_VIDEO = 0;
   public static final int TYPE_APP = 1;

   public boolean isVideo() {
      return type == TYPE_VIDEO;
   }

   public boolean isApp() {
      return type == TYPE_APP;
   }

   public boolean isResourceVideo() {
      return contentType == CONTENT_TYPE_RESOURCE_VIDEO;
   }

   public long getLocalId() {
      return localId;
   }

   public long getContentId() {
      return contentId;
   }

   public void setContentId(long contentId) {
      this.contentId = contentId;
   }

   public int getContentType() {
      return contentType;
   }

   public void setContentType(int contentType) {
      this.contentType = contentType;
   }

   public String getContentName() {
      return contentName;
   }

   public void setContentName(String contentName) {
      this.contentName = contentName;
   }

   public long getLastUpdateTime() {
      return lastUpdateTime;
   }

   public void setLastUpdateTime(long lastUpdateTime) {
      this.lastUpdateTime = lastUpdateTime;
   }

   public boolean hasMore() {
      return hasMore;
   }

   public void setHasMore(boolean hasMore) {
      this.hasMore = hasMore;
   }

   public String getItemsStr() {
      return itemsStr;
   }

   public void setItemsStr(String itemsStr) {
      this.itemsStr = itemsStr;
   }

   public boolean isHasLayout() {
      return hasLayout;
   }

   public void setHasLayout(boolean hasLayout) {
      this.hasLayout = hasLayout;
   }

   /**
    * Starts from 17 with multiplier 31. It folds the 64-bit contentId into an int by XOR-ing its
    * high and low 32 bits.
    */
   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 17;

      //noinspection all
      result = prime * result + (int) (contentId ^ (contentId >>> 32));

      result = prime * result + (int) (contentType ^ (contentType >>> 32));

      result = prime * result + (int) (type ^ (type >>> 32));
      return result;
   }

}
