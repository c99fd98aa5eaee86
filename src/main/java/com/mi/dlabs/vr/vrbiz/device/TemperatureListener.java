/*
 * Receives callbacks from the temperature sensor that TemperatureSensorMonitor registers it on,
 * and logs each accuracy change under the MySensorManager tag.
 */
package com.mi.dlabs.vr.vrbiz.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

final class TemperatureListener implements SensorEventListener {

    private TemperatureSensorMonitor monitor;

    TemperatureListener(TemperatureSensorMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float degree = event.values[0];
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i("MySensorManager", "TEMPERATURE onAccuracyChanged accuracy=" + accuracy);
    }
}
