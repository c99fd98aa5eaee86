package com.mi.dlabs.vr.vrbiz.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mi.dlabs.component.log.Logger2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid placement of a content item inside its section: column x, row y, width w and height h in
 * cells. ContentItem carries it as a nested JSON string under "layout".
 */
public class Layout implements Parcelable, JSONable, Serializable {
   protected int x;
   protected int y;
   protected int w;
   protected int h;

   public static final Parcelable.Creator<Layout> CREATOR = new Parcelable.Creator<Layout>() {
      @Override
      public Layout createFromParcel(Parcel in) {
         return new Layout(in);
      }

      @Override
      public Layout[] newArray(int size) {
         return new Layout[size];
      }
   };

   public Layout() {
   }

   public Layout(String json) {
      parseJSONString(json);
   }

   public Layout(Parcel in) {
      x = in.readInt();
      y = in.readInt();
      w = in.readInt();
      h = in.readInt();
   }

   public int getY() {
      return y;
   }

   public int getW() {
      return w;
   }

   /**
    * A layout without a positive size places nothing, and ContentItem does not store it.
    */
   public boolean isValid() {
      return w > 0 && h > 0;
   }

   @Override
   public JSONObject toJSONObject() {
      JSONObject json = new JSONObject();
      try {
         json.put("x", x);
         json.put("y", y);
         json.put("w", w);
         json.put("h", h);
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
      // Null, empty or malformed JSON returns false and leaves the fields unchanged.
      if (!TextUtils.isEmpty(json)) {
         try {
            JSONObject jsonObject = new JSONObject(json);
            x = jsonObject.optInt("x");
            y = jsonObject.optInt("y");
            w = jsonObject.optInt("w");
            h = jsonObject.optInt("h");
            return true;
         } catch (JSONException e) {
            Logger2.logException(e);
         }
      }
      return false;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(x);
      dest.writeInt(y);
      dest.writeInt(w);
      dest.writeInt(h);
   }
}
