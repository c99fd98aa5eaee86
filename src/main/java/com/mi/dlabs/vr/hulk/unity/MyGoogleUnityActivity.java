/*
 * Runs a VR player activity that keeps the screen on and links shared side effects to its
 * lifecycle. The battery monitor lives from onCreate to onDestroy. Each onResume sends the
 * guide-finish broadcast, starts the timer that onPause reports, and calls setNewBrightness. That
 * call may replace the phone's brightness mode and level after saving the originals.
 * setOriginBrightness restores them only in onDestroy, so pausing and resuming keep the VR
 * brightness in place.
 */
package com.mi.dlabs.vr.hulk.unity;

import android.content.Intent;
import android.os.Bundle;

import com.google.unity.GoogleUnityActivity;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.bridge.PreferenceBridge;
import com.mi.dlabs.vr.vrbiz.device.BatteryMonitor;

public class MyGoogleUnityActivity extends GoogleUnityActivity {
   private boolean mChangedBrightnessAutoMode = false;
   private int mOriginBrightness = -1;
   private int mOriginBrightnessMode = -1;
   private long mStartTime;

   /**
    * The override happens only when the saved mode is 1, switching to mode 0 at level 178.5 and
    * setting a preference flag to true. Because the flag blocks re-reading, a second resume
    * reapplies the override without overwriting the saved originals. Failures are logged and
    * otherwise ignored.
    */
   private void setNewBrightness() {
      Logger2.info("MyGoogleUnityActivity setNewBrightness");

      try {
         // Once the VR brightness is set, the saved values stay the phone's own until onDestroy.
         if(!this.mChangedBrightnessAutoMode) {
            this.mOriginBrightnessMode = CommonUtils.getBrightnessMode(this);
            this.mOriginBrightness = CommonUtils.getBrightness(this);
         }
         if(this.mOriginBrightnessMode == 1) {
            CommonUtils.setBrightnessMode(this, 0);
            CommonUtils.setScreenBrightness(this, 178.5F);
            PreferenceBridge.putBoolean(this, "pref_need_set_brightness_mode_auto", true);
            this.mChangedBrightnessAutoMode = true;
         }

      } catch (Exception e) {
         Logger2.warn("setNewBrightness error");
      }
   }

   /**
    * Restores the mode, and the level, only when they were saved (not -1), then clears the
    * preference flag if it was set. Both fields always return to -1 afterwards, so calling it
    * twice restores nothing the second time.
    */
   private void setOriginBrightness() {
      Logger2.info("MyGoogleUnityActivity setOriginBrightness");

      try {
         if(this.mOriginBrightnessMode >= 0) {
            CommonUtils.setBrightnessMode(this, this.mOriginBrightnessMode);
            if(this.mOriginBrightness >= 0) {
               CommonUtils.setScreenBrightness(this, (float)this.mOriginBrightness);
            }
         }

         if(this.mChangedBrightnessAutoMode) {
            PreferenceBridge.putBoolean(this, "pref_need_set_brightness_mode_auto", false);
            this.mChangedBrightnessAutoMode = false;
         }

      } catch (Exception e) {
         Logger2.warn("setOriginBrightness error");
      }

      this.mOriginBrightnessMode = -1;
      this.mOriginBrightness = -1;
   }

   protected void onCreate(Bundle bundle) {
      // keep the screen on
      this.getWindow().addFlags(128);
      super.onCreate(bundle);
      Logger2.info("MyGoogleUnityActivity onCreate");
      BatteryMonitor.register(this);
   }

   protected void onDestroy() {
      Logger2.info("MyGoogleUnityActivity onDestroy");
      this.setOriginBrightness();
      BatteryMonitor.unregister(this);
      super.onDestroy();
   }

   protected void onPause() {
      super.onPause();
      CommonUtils.uploadStatistics();
      Logger2.info("MyGoogleUnityActivity onPause");
      // Reports the time since the last onResume; Math.abs guards against a negative result after
      // a clock change.
      CommonUtils.trackEventWithValue("category_stat_time", "key_launcher_activity", Math.abs(System.currentTimeMillis() - this.mStartTime));
   }

   protected void onResume() {
      super.onResume();
      CommonUtils.trackActivity(this, this.getLocalClassName());
      Logger2.info("MyGoogleUnityActivity onResume");
      Intent intent = new Intent("com.mi.dlabs.vr.hulk.intent.action.finishGuideActivity");
      this.sendBroadcast(intent);
      this.mStartTime = System.currentTimeMillis();
      this.setNewBrightness();
   }
}
