/*
 * Base content entry for the main list. It carries an id, a name, a content type, a thumbnail, an
 * update time and an optional Layout. It has three forms, object, JSON and Parcel, and each pair
 * of writer and reader must agree on keys or field order. The JSON form nests the layout as a
 * string, and the parcel form nests it as a Parcelable. The instance and static predicates
 * classify an item by comparing contentType with the MainListContent constants.
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.component.log.Logger2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentItem implements Parcelable, JSONable, Serializable {
   protected long id;
   protected String name;
   /**
    * Defaults to the deprecated RESOURCE type. Subclasses such as AppResItem overwrite it in their
    * constructors.
    */
   protected int contentType = MainListContent.CONTENT_TYPE_RESOURCE;// 内容类型
   protected String thumbnailUrl;// 缩略图地址
   protected long lastUpdateTime;// 最后更新时间
   /**
    * May be null. getLayout substitutes an empty Layout instead of returning null.
    */
   protected Layout layout;
   protected boolean hasLayout;


   public long getId() {
      return id;
   }

   public void setId(long id) {
      this.id = id;
   }

   /**
    * Creator for plain ContentItem. Subclasses declare their own so that they are rebuilt with the
    * right class.
    */
   public static final Parcelable.Creator<ContentItem> CREATOR = new Parcelable.Creator<ContentItem>() {
      @Override
      public ContentItem createFromParcel(Parcel in) {
         return new ContentItem(in);
      }

      @Override
      public ContentItem[] newArray(int size) {
         return new ContentItem[size];
      }
   };

   public ContentItem() {
   }

   public ContentItem(Parcel in) {
      readFromParcel(in);
   }

   /**
    * A failed parse is ignored here, so the object is built with all fields at their defaults.
    */
   public ContentItem(String json) {
      parseJSONString(json);
   }


   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public JSONObject toJSONObject() {
      JSONObject json = new JSONObject();
      try {
         json.put("id", id);
         json.put("name", StringUtils.safeString(name));
         json.put("thumbnailUrl", StringUtils.safeString(thumbnailUrl));
         json.put("lastUpdateTime", lastUpdateTime);
         json.put("contentType", contentType);
         json.put("hasLayout", hasLayout);
         // The layout is stored as its own JSON string inside this object, and only when it is
         // present and valid. parseJSONString reads it back through the Layout string constructor.
         if (layout != null && layout.isValid()) {
            json.put("layout", layout.toJSONString());
         }
      } catch (JSONException e) {
         Logger2.logException(e);
      }
      return json;
   }

   @Override
   public String toJSONString() {
      return toJSONObject().toString();
   }

   @Override
   public boolean parseJSONString(String json) {
      // Returns false for empty input or malformed JSON. Once the JSONObject parses, the opt reads
      // cannot throw.
      if (!TextUtils.isEmpty(json)) {
         try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optLong("id", 0);
            name = jsonObject.optString("name", "");
            thumbnailUrl = jsonObject.optString("thumbnailUrl", "");
            lastUpdateTime = jsonObject.optLong("lastUpdateTime");
            // A missing "contentType" key falls back to RESOURCE, the same as the field's initial
            // value.
            contentType = jsonObject.optInt("contentType", MainListContent.CONTENT_TYPE_RESOURCE);
            hasLayout = jsonObject.optBoolean("hasLayout");
            // layout is replaced only when the key exists. Otherwise it keeps its earlier value,
            // which is null for a fresh object.
            if (jsonObject.has("layout")) {
               layout = new Layout(jsonObject.getString("layout"));
            }
            return true;
         } catch (JSONException e) {
            Logger2.logException(e);
         }
      }
      return false;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public int getContentType() {
      return contentType;
   }

   public void setContentType(int contentType) {
      this.contentType = contentType;
   }

   public String getThumbnailUrl() {
      return thumbnailUrl;
   }

   public void setThumbnailUrl(String thumbnailUrl) {
      this.thumbnailUrl = thumbnailUrl;
   }

   public long getLastUpdateTime() {
      return lastUpdateTime;
   }

   public boolean isHasLayout() {
      return hasLayout;
   }

   public Layout getLayout() {
      // Never returns null. When no layout was set, a new empty Layout comes back each call, so
      // changes to it are not kept.
      return layout == null ? new Layout() : layout;
   }

   public boolean isVieoItem() {
      return contentType == MainListContent.CONTENT_TYPE_RESOURCE_VIDEO;
   }

   public boolean isAppItem() {
      return contentType == MainListContent.CONTENT_TYPE_RESOURCE_APP;
   }

   public boolean isContentCategory() {
      return (contentType == MainListContent.CONTENT_TYPE_CONTENT_CATEGORY);
   }

   public boolean isAggregation() {
      return contentType == MainListContent.CONTENT_TYPE_AGGREGATION;
   }

   public boolean isZone() {
      return contentType == MainListContent.CONTENT_TYPE_ZONE;
   }

   /**
    * True for the three container kinds: aggregation (2), zone (3) and content category (4).
    */
   public boolean isArea() {
      return (isAggregation() || isContentCategory()
              || isZone());
   }

   /**
    * These static checks take a raw type code, so callers can classify a type before any
    * ContentItem exists.
    */
   public static boolean isResourceType(int type) {
      return type == MainListContent.CONTENT_TYPE_RESOURCE;
   }

   public static boolean isVideoResourceType(int type) {
      return type == MainListContent.CONTENT_TYPE_RESOURCE_VIDEO;
   }

   public static boolean isAppResourceType(int type) {
      return type == MainListContent.CONTENT_TYPE_RESOURCE_APP;
   }

   public static boolean isEntryIconType(int type) {
      return type == MainListContent.CONTENT_TYPE_ENTRY_ICON;
   }

   public static boolean isCoopZoneType(int type) {
      return type == MainListContent.CONTENT_TYPE_ALL_ZONE;
   }

   public static boolean isCategoryType(int type) {
      return (type == MainListContent.CONTENT_TYPE_CONTENT_CATEGORY);
   }

   public static boolean isZoneType(int type) {
      return type == MainListContent.CONTENT_TYPE_ZONE;
   }

   /**
    * The field order must mirror writeToParcel. hasLayout travels as an int, 1 or 0.
    */
   public void readFromParcel(Parcel in) {
      id = in.readLong();
      name = in.readString();
      contentType = in.readInt();
      thumbnailUrl = in.readString();
      lastUpdateTime = in.readLong();
      hasLayout = in.readInt() == 1;
      layout = in.readParcelable(Layout.class.getClassLoader());
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(id);
      dest.writeString(name);
      dest.writeInt(contentType);
      dest.writeString(thumbnailUrl);
      dest.writeLong(lastUpdateTime);
      dest.writeInt(hasLayout ? 1 : 0);
      // The layout is written as a nested Parcelable, read back above with Layout's class loader.
      // A null layout is written as a null marker and reads back as null.
      dest.writeParcelable(layout, flags);
   }
}
