/*
 * Gives Unity direct getters and setters for device state: screen brightness, music volume,
 * network, battery, Bluetooth, Wi-Fi signal and the VR controller. The calls work through the
 * application context held by ScreenInfo and run on the caller's thread, except
 * setScreenBrightness, which takes an Activity, runs on the main handler and reports completion
 * with a SetBrightnessEvent. No state is kept here.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.media.AudioManager;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.event.SetBrightnessEvent;
import com.mi.dlabs.vr.sdk.VrServiceClient;
import com.mi.dlabs.vr.thorbiz.utils.ThorBizUtils;
import com.mi.dlabs.vr.vrbiz.device.BatteryMonitor;

import de.greenrobot.event.EventBus;

public class SystemEnvBridge {

    // ==================== 亮度相关 ====================

    public static void setAutomaticBrightnessMode() {
        // Mode value 1 is passed for automatic here and 0 for manual below.
        CommonUtils.setBrightnessMode(ScreenInfo.getAppContext(), 1);
    }

    public static void setManualBrightnessMode() {
        CommonUtils.setBrightnessMode(ScreenInfo.getAppContext(), 0);
    }

    public static int getCurrentBrightness() {
        int brightness = 0;
        // A failure reading the setting is logged and returned as 0, so callers cannot tell it
        // from a real reading of 0.
        try {
            brightness = CommonUtils.getBrightness(ScreenInfo.getAppContext());
        } catch (Exception e) {
            Logger2.error(e);
        }
        return brightness;
    }

    /**
     * key is echoed back in SetBrightnessEvent so the caller can match the event to its request;
     * the post sits inside the try, so no event is sent if setting the brightness throws.
     */
    public static void setScreenBrightness(final Activity activity, final float brightness, final String key) {
        ScreenInfo.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                try {
                    CommonUtils.setScreenBrightness(activity,brightness);
                    SetBrightnessEvent event = new SetBrightnessEvent(key,brightness);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        });

    }


    // ==================== 音量相关 ====================

    public static void adjustIncreaseMusicVolumeWithPlaySound() {
        // FLAG_PLAY_SOUND asks the platform to play the volume-change tone; the silent variants
        // pass 0.
        CommonUtils.volumeUp(ScreenInfo.getAppContext(),AudioManager.FLAG_PLAY_SOUND);
    }

    public static void adjustIncreaseMusicVolume() {
        CommonUtils.volumeUp(ScreenInfo.getAppContext(),0);
    }

    public static void adjustDecreaseMusicVolumeWithPlaySound() {
        CommonUtils.volumeDown(ScreenInfo.getAppContext(),AudioManager.FLAG_PLAY_SOUND);
    }

    public static void adjustDecreaseMusicVolume() {
        CommonUtils.volumeDown(ScreenInfo.getAppContext(),0);
    }

    public static int getCurrentMusicVolume() {
        // Current index on the music stream, between 0 and getMaxMusicVolume(); for example 9 with
        // a max of 15 is 60 percent.
        AudioManager audioManager = (AudioManager)ScreenInfo.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return volume;
    }

    public static int getMaxMusicVolume() {
        AudioManager audioManager = (AudioManager)ScreenInfo.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return volume;
    }


    // ==================== 网络相关 ====================
    public static boolean isWifiNetwork() {
        return CommonUtils.isWifi(ScreenInfo.getAppContext());
    }

    public static boolean hasNetwork() {
        return CommonUtils.hasNetwork(ScreenInfo.getAppContext());
    }

    // ==================== 电量相关 ====================
    public static int getCurrentAvaliableBattery() {
        return BatteryMonitor.getBatteryPercent();
    }

    // ==================== 蓝牙相关 ====================
    public static boolean isBluetoothOn() {
        BluetoothManager bluetoothManager = (BluetoothManager) ScreenInfo.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on devices without Bluetooth, which is reported as off.
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null ? bluetoothAdapter.isEnabled(): false;
    }

    /**
     * 获取wifi信号等级

     # 信号满格状态
     Signal Level: -50dbm <= value <= 0
     Signal Level: -70dbm <= value < -50dbm
     Signal Level: -80dbm <= value < -70dbm
     Signal Level: -100dbm <= value < -80dbm
     # 无信号状态
     Signal Level: value < -100dbm
     * @return 信号等级，返回值 [1,5]，value > 0 时返回 -1
     */
    public static int getWIFIRssiGrade() {
        // Grades rise as the signal weakens, so 1 is strongest: -65 fails the first range and
        // lands in the second, giving 2; -120 gives 5; any positive reading falls through to -1.
        int signalLevelGrade = -1;
        int level = CommonUtils.getWifiRssi(ScreenInfo.getAppContext());
        if (level <= 0 && level >= -50) {
            signalLevelGrade = 1;
        } else if (level < -50 && level >= -70) {
            signalLevelGrade = 2;
        } else if (level < -70 && level >= -80) {
            signalLevelGrade = 3;
        } else if (level < -80 && level >= -100) {
            signalLevelGrade = 4;
        } else if (level < -100) {
            signalLevelGrade = 5;
        } else {
            signalLevelGrade = -1;
        }
        return signalLevelGrade;
    }
    public static int getWIFIRssi() {
        // Raw dBm reading with no banding, for callers that want their own thresholds.
        int level = CommonUtils.getWifiRssi(ScreenInfo.getAppContext());
        return level;
    }

    // ==================== 手柄相关 ====================
    public static int getControllerBatteryLevel() {
        // Controller values come straight from the VR service client with no mapping here.
        return VrServiceClient.getInstance(ScreenInfo.getAppContext()).getRemoteControlBatteryLevel();
    }
    public static int getControllerState() {
        return VrServiceClient.getInstance(ScreenInfo.getAppContext()).getRemoteControlState();
    }
    public static String getControllerSoftwareVersion() {
        return ThorBizUtils.getControllerSoftwareVersion();
    }
    public static String getControllerHardwareVersion() {
        return ThorBizUtils.getControllerHardwareVersion();
    }


}
