/*
 * Singleton task, queued from HulkInitManager in every process, that loads the video info cache
 * and then reads a saved sensor calibration setting. The setting is split on # into three floats,
 * and each one falls back to 0 when it does not parse; the parsed values are kept only in local
 * variables.
 */
package com.mi.dlabs.vr.hulk.init;

import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.cache.VideoInfoCache;

final class SensorCalibrationTask implements Runnable
{
    private SensorCalibrationTask()
    {
    }

    private static final SensorCalibrationTask instance = new SensorCalibrationTask();

    public static Runnable getInstance()
    {
        return instance;
    }

    @Override
    public final void run()
    {
        VideoInfoCache.getInstance().load();

        //sensor 校准值保存为以 # 分隔的三个 float
        String customP = TimedTask.getSettingString(ScreenInfo.getAppContext(), "key_settings_adjust_sensor_p", "");
        // A missing setting defaults to the empty string, which skips parsing entirely.
        if (!TextUtils.isEmpty(customP))
        {
            // For a stored value of 0.1#-0.2#0.3, the three parts give x=0.1, y=-0.2 and z=0.3; a
            // part such as abc gives 0.
            String[] floatStrArray = customP.split("#");
            float xCustomP = CommonUtils.parseFloatOrDefault(floatStrArray[0], 0);
            float yCustomP = CommonUtils.parseFloatOrDefault(floatStrArray[1], 0);
            float zCustomP = CommonUtils.parseFloatOrDefault(floatStrArray[2], 0);
        }
    }
}
