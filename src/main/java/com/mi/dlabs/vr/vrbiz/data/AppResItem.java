/*
 * App variant of ContentItem. It adds price, rating, file size, free flag and package name on top
 * of the base fields. Its JSON and Parcel forms extend the base form: the base class handles its
 * fields first, then this class appends its own, in the same order on both sides. Both the no-arg
 * and JSON constructors force contentType to the app type.
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mi.dlabs.component.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class AppResItem extends ContentItem {
   protected boolean isFree;// 是否免费
   protected double price = 0;// 价格
   protected double rating = 0;
   protected long fileSize;
   protected String packageName; // 包名


   public boolean isFree() {
      return isFree;
   }


   public void setFree(boolean isFree) {
      this.isFree = isFree;
   }

   public double getPrice() {
      return price;
   }

   public void setPrice(double price) {
      this.price = price;
   }

   public double getRating() {
      return rating;
   }

   public void setRating(double rating) {
      this.rating = rating;
   }

   public long getFileSize() {
      return fileSize;
   }

   public void setFileSize(long fileSize) {
      this.fileSize = fileSize;
   }

   public String getPackageName() {
      return packageName;
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   /**
    * Creator used by Android to rebuild AppResItem instances, rather than plain ContentItems, from
    * a Parcel.
    */
   public static final Parcelable.Creator<AppResItem> CREATOR = new Parcelable.Creator<AppResItem>() {
      @Override
      public AppResItem createFromParcel(Parcel in) {
         return new AppResItem(in);
      }

      @Override
      public AppResItem[] newArray(int size) {
         return new AppResItem[size];
      }
   };

   public AppResItem() {
      super();
      contentType = MainListContent.CONTENT_TYPE_RESOURCE_APP;
   }

   /**
    * super(in) consumes the base fields first. The five app fields must then be read in the same
    * order writeToParcel appends them.
    */
   public AppResItem(Parcel in) {
      super(in);
      fileSize = in.readLong();
      price = in.readDouble();
      rating = in.readDouble();
      isFree = in.readInt() == 1;
      packageName = in.readString();
   }

   /**
    * Calls the overriding parseJSONString, which parses the base fields too. contentType is then
    * forced to the app type, whatever the JSON said.
    */
   public AppResItem(String json) {
      parseJSONString(json);
      contentType = MainListContent.CONTENT_TYPE_RESOURCE_APP;
   }

   public JSONObject toJSONObject() {
      JSONObject json = super.toJSONObject();
      try {
         json.put("fileSize", fileSize);
         json.put("price", price);
         json.put("rating", rating);
         json.put("isFree", isFree);
         json.put("packageName", packageName);
         // Writes the app content type constant, replacing the contentType the base class put
         // under the same key.
         json.put("contentType", MainListContent.CONTENT_TYPE_RESOURCE_APP);
      } catch (JSONException e) {
         Logger2.logException(e);
      }
      return json;
   }


   @Override
   public boolean parseJSONString(String json) {
      // Proceeds only if the base parse succeeded, so empty or malformed input returns false. The
      // string is parsed a second time here to read the subclass keys.
      if (super.parseJSONString(json)) {
         try {
            JSONObject jsonObject = new JSONObject(json);
            fileSize = jsonObject.optLong("fileSize");
            price = jsonObject.optDouble("price", 0);
            rating = jsonObject.optDouble("rating", 0);
            // A missing "isFree" key gives false here, unlike AppDetailInfo, which defaults it to
            // true.
            isFree = jsonObject.optBoolean("isFree");
            packageName = jsonObject.optString("packageName");
            return true;
         } catch (JSONException e) {
            Logger2.logException(e);
         }
      }
      return false;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeLong(fileSize);
      dest.writeDouble(price);
      dest.writeDouble(rating);
      // isFree is sent as an int 1/0 and read back with == 1.
      dest.writeInt(isFree ? 1 : 0);
      dest.writeString(packageName);
   }
}
