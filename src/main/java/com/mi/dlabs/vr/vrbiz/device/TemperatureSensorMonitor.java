/*
 * Registers a TemperatureListener on the device's temperature sensor once, when the singleton is
 * created at class load. The ambient temperature sensor is preferred, with the older temperature
 * type as fallback; on a device with neither, nothing is registered. ScreenInfo.getAppContext()
 * must be ready before first use.
 */
package com.mi.dlabs.vr.vrbiz.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.mi.dlabs.app.context.ScreenInfo;

public final class TemperatureSensorMonitor {
    private static TemperatureSensorMonitor instance = new TemperatureSensorMonitor();

    public static TemperatureSensorMonitor getInstance() {
        return instance;
    }

    private TemperatureSensorMonitor() {
        SensorManager sensorManager = (SensorManager) ScreenInfo.getAppContext()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
        }
        if (sensor != null) {
            sensorManager.registerListener(new TemperatureListener(this), sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
