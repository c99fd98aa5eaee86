/*
 * Parcelable summary of a recommended app. It is built either from a
 * VRAppRecommendList.RecommendAppData or from a Parcel. writeToParcel and readFromParcel must
 * handle the eight fields in the same order, because a Parcel is read back strictly by position.
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mi.dlabs.vr.vrbiz.api.model.VRAppRecommendList;

public class AppRecommendItem implements Parcelable {
   public long id;
   public String name;
   public String packageName;
   public int versionCode;
   public String thumbnailUrl;
   public String introduction;
   public long fileSize;
   public boolean commented;

   public static final Creator<AppRecommendItem> CREATOR = new Creator<AppRecommendItem>() {
      public final AppRecommendItem createFromParcel(Parcel in) {
         return new AppRecommendItem(in);
      }

      public final AppRecommendItem[] newArray(int size) {
         return new AppRecommendItem[size];
      }
   };

   public AppRecommendItem(Parcel parcel) {
      readFromParcel(parcel);
   }

   /**
    * A null source leaves all fields at their Java defaults instead of throwing.
    */
   public AppRecommendItem(VRAppRecommendList.RecommendAppData recommendAppData) {
      if (recommendAppData != null) {
         id = recommendAppData.id;
         name = recommendAppData.name;
         packageName = recommendAppData.packageName;
         versionCode = recommendAppData.versionCode;
         thumbnailUrl = recommendAppData.thumbnailUrl;
         introduction = recommendAppData.introduction;
         fileSize = recommendAppData.fileSize;
         commented = recommendAppData.commented;
      }
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The field order here must exactly mirror writeToParcel. Swapping two reads would misalign
    * every following value.
    */
   public void readFromParcel(Parcel parcel) {
      this.id = parcel.readLong();
      this.name = parcel.readString();
      this.packageName = parcel.readString();
      this.versionCode = parcel.readInt();
      this.thumbnailUrl = parcel.readString();
      this.introduction = parcel.readString();
      this.fileSize = parcel.readLong();
      // The boolean is carried as a byte: any non-zero value reads back as true, matching the 1/0
      // written below.
      this.commented = parcel.readByte() != 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeLong(this.id);
      parcel.writeString(this.name);
      parcel.writeString(this.packageName);
      parcel.writeInt(this.versionCode);
      parcel.writeString(this.thumbnailUrl);
      parcel.writeString(this.introduction);
      parcel.writeLong(this.fileSize);
      parcel.writeByte((byte) (this.commented ? 1 : 0));
   }
}
