/*
 * Upgrade record for one app, serialized to and from JSON through the JSONable contract.
 * toJSONObject and parseJSONString use the same keys, so a written record reads back into the same
 * fields. Several keys differ from the field names: remoteId maps to "id", and the newVersion and
 * newFileSize fields map to "versionName", "versionCode" and "fileSize".
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.text.TextUtils;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.component.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpgradeData implements JSONable {
   public String newVersionName;
   public int newVersionCode;
   public long newFileSize;
   public long remoteId;
   public String thumbnailUrl;
   public String updateUrl;
   public String packageName;
   public String name;
   public long lastUpdateTime;

   public AppUpgradeData() {
   }

   /**
    * The parse result is ignored. On empty or malformed input the object is still built, with all
    * fields at their defaults.
    */
   public AppUpgradeData(String jsonStr) {
      parseJSONString(jsonStr);
   }

   @Override
   public String toJSONString() {
      return toJSONObject().toString();
   }

   @Override
   public JSONObject toJSONObject() {
      JSONObject json = new JSONObject();
      try {
         // Keys here must stay in step with parseJSONString.
         json.put("id", remoteId);
         json.put("packageName", StringUtils.safeString(packageName));
         json.put("versionName", StringUtils.safeString(newVersionName));
         json.put("thumbnailUrl", StringUtils.safeString(thumbnailUrl));
         json.put("updateUrl", StringUtils.safeString(updateUrl));
         json.put("name", StringUtils.safeString(name));
         json.put("versionCode", newVersionCode);
         json.put("fileSize", newFileSize);
         json.put("lastUpdateTime", lastUpdateTime);
      } catch (JSONException e) {
         Logger2.logException(e);
      }
      return json;
   }

   @Override
   public boolean parseJSONString(String jsonStr) {
      // Returns false for empty input or malformed JSON. The fields are untouched in that case,
      // because the JSONObject is built before any assignment.
      if (!TextUtils.isEmpty(jsonStr)) {
         try {
            JSONObject json = new JSONObject(jsonStr);
            remoteId = json.optLong("id");
            packageName = json.optString("packageName");
            newVersionName = json.optString("versionName");
            thumbnailUrl = json.optString("thumbnailUrl");
            newFileSize = json.optLong("fileSize");
            lastUpdateTime = json.optLong("lastUpdateTime");
            newVersionCode = json.optInt("versionCode");
            updateUrl = json.optString("updateUrl");
            name = json.optString("name");
            return true;
         } catch (JSONException e) {
            Logger2.logException(e);
         }
      }
      return false;
   }
}
