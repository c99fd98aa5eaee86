/*
 * Feeds head orientation into native code from one of two sources: a USB sensor box through
 * OtgTools, which calls back setQuat and setSensorBoxStatus on the shared MiSensorAPI instance, or
 * a bound remote service that the monitor thread polls for text samples. initSensors,
 * initSensorBox and initSensorRemote each pass 0 or 1 to nativeInitSensor and differ only in which
 * source they attach. uninitSensor reverses initSensors and unbinds the service if bound. Each
 * service connection starts a new monitor thread, and clearing or replacing myService makes the
 * running thread exit.
 */
package com.mi.dlabs.vr.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import com.mi.dlabs.vr.SensorDataService;
import com.mi.dlabs.vr.SensorDataServiceStub;

public class SensorAPI implements UsbTools.CallBack {

    /**
     * The shared instance behind every static entry point; OtgTools and the service connection
     * report to it.
     */
    public static SensorAPI MiSensorAPI = new SensorAPI();

    /**
     * Volatile so the monitor thread sees it cleared or replaced from another thread and leaves
     * its loop.
     */
    volatile SensorDataService myService=null;
    boolean is_bind=false;
    /**
     * Holds the result of bindService; uninitSensor unbinds only when it is true.
     */
    private boolean mBound=false;
    /**
     * Polls until myService is null or another service. A usable reply has 8 space-separated fields: six floats, a
     * timestamp and a boolean, e.g. "1 0 0 0 0.5 1.2 1234 true".
     */
    final Runnable monitor =new Runnable(){
        public void run(){
            long timestamp=0;
            boolean sensor_state=false;
            // Snapshot of the service this thread polls; once onServiceConnected stores a new one,
            // this loop ends and the new thread takes over.
            final SensorDataService service=myService;
            while(service!=null && myService==service){
                boolean new_sensor_state=false;
                try {
                    String newSensor = service.getSensorName();
                    // An empty reply skips parsing, so new_sensor_state stays false and the box is
                    // reported off.
                    if (newSensor.length() > 0) {
                        String[] quat = newSensor.split(" ");
                        // Any field count other than 8 also counts as no sensor for this pass.
                        if (quat != null && quat.length == 8) {
                            new_sensor_state = Boolean.parseBoolean(quat[7]);
                            long new_timestamp = Long.parseLong(quat[6]);

                            // A sample goes to native code only while active and with a new
                            // timestamp, so a reply polled twice is pushed once.
                            if(new_sensor_state && new_timestamp != timestamp){
                                // the timestamp is consumed even if the sample fails to parse
                                timestamp = new_timestamp;
                                // Fields 0 to 5 become q0..q3, elevation and azimuth; the button
                                // byte is always 0 from this source.
                                setQuat(Float.parseFloat(quat[0]),
                                        Float.parseFloat(quat[1]),
                                        Float.parseFloat(quat[2]),
                                        Float.parseFloat(quat[3]),
                                        Float.parseFloat(quat[4]),
                                        Float.parseFloat(quat[5]),
                                        (byte) 0,
                                        (byte) 0);
                            }
                        }
                    }
                } catch(Exception e){
                    // After an exception, new_sensor_state keeps whatever was set before it, and
                    // polling goes on.
                    e.printStackTrace();
                }

                // Status goes to native code only on change; starting from false, the first active
                // reply reports true once.
                if(sensor_state != new_sensor_state){
                    SensorAPI.this.setSensorBoxStatus(new_sensor_state);
                    sensor_state = new_sensor_state;
                }

                // Inactive polls wait 200 ms; while the sensor is active the loop polls with no
                // pause.
                if(!sensor_state){
                    try {
                        Thread.sleep(200);
                    }catch(InterruptedException e){
                        // Interruption is ignored; only a null or replaced myService ends the loop.
                        System.out.println("线程被中断休眠");
                    }
                }
            }
        }
    };

    /**
     * Reports whether the box is present now, so native code has a status before any attach
     * callback.
     */
    public static void initSensors(Context context){
        nativeInitSensor(0);
        OtgTools.getInstance(context).initTools(MiSensorAPI);
        MiSensorAPI.setSensorBoxStatus(OtgTools.getInstance(context).isDeviceExist());
    }

    public static void initSensorBox(){
        nativeInitSensor(1);
    }

    /**
     * Samples flow only after onServiceConnected starts the monitor thread.
     */
    public static void initSensorRemote(Context context){
        nativeInitSensor(0);
        MiSensorAPI.bindService(context);
    }

    /**
     * ServiceMgr needs this context before its connect thread or attach events can reach the
     * system USB service.
     */
    public static void setSensorBoxContext(Context context){
        ServiceMgr.getInstance().setContext(context);
    }

    public static void openSensorBox(Context context){
        OtgTools.getInstance(context).initTools(MiSensorAPI);
    }

    public static void uninitSensorBox() {
        nativeUninitSensor();
    }

    /**
     * Unbinding does not call onServiceDisconnected, so myService is nulled here to stop the
     * monitor thread.
     */
    public static void uninitSensor(){
        nativeUninitSensor();
        OtgTools.getInstance(MiSensorAPI.mContext).unInitTools();
        if (MiSensorAPI.mBound) {
            // unbind on the same context the service was bound with
            MiSensorAPI.mContext.getApplicationContext().unbindService(MiSensorAPI.serviceConnection);
            MiSensorAPI.mBound = false;
            MiSensorAPI.myService = null;
        }
    }

    private Context mContext = null;
    private void bindService(Context context){
        mContext = context;
        // Binds through the application context. Android 5.0 and later bind only explicit intents,
        // so the action intent takes the package of the app that serves it, or this app's own
        // when none does, and then the bind fails.
        Intent intent = new Intent("com.example.datasender.IMyService");
        ResolveInfo service = mContext.getPackageManager().resolveService(intent, 0);
        intent.setPackage(service != null ? service.serviceInfo.packageName : mContext.getPackageName());
        // False when no service could be bound; no connection callback follows then.
        mBound = mContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Log.i("bindService","bindService");
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            is_bind = true;
            Log.i("MyMonitor 1"," ServiceConnection onServiceConnected");
            // Storing a new service makes any older monitor thread exit on its next check.
            myService = SensorDataServiceStub.asInterface(service);
            new Thread(monitor).start();
        }

        public void onServiceDisconnected(ComponentName name) {
            Log.i("MyMonitor 1"," ServiceConnection onServiceDisconnected");
            is_bind = false;
            // Clearing it ends the polling loop on its next check.
            myService = null;
        }
    };

    @Override
    public void setQuat(float q0, float q1, float q2, float q3, float el, float az, byte ButtonHowl, byte roll){

        // The roll argument is not passed on; ButtonHowl becomes the native button flag.
        nativeUpdateSensorData(q0,q1,q2,q3,el,az,ButtonHowl);
    }
    @Override
    public void setSensorBoxStatus(boolean is) {
        nativeSetSensorBoxStatus(is);
    }

    private static native void nativeInitSensor(int type);

    private static native void nativeUninitSensor();

    public static native void nativeUpdateSensorData(float qw, float qx, float qy, float qz, float elevation, float azimuth, byte buttonFlag);

    public static native void nativeResetSensor();

    /**
     * 开始陀螺仪校准
     */
    public static native void nativeBeginCalibration();

    /**
     * 结束陀螺仪校准<br>
     * <br>
     * 开始陀螺仪校准后，等待进度达到100时，需要调用结束校准来终止校准进程<br>
     * 否则，再次调用开始校准的时候，进度将从之前中断处开始，而不是从0%<br>
     */
    public static native void nativeEndCalibration();

    /**
     * 返回校准进度
     * 
     * @return -1 未校准 范围值：0-100
     */
    public static native int nativeGetCalibratintProgress();

    /**
     * 返回校准值
     */
    public static native float[] nativeGetCalibrationValue();

    /**
     * 设置校准值，重启盒子后需要一段时间才能恢复正常姿态性能。<br>
     * 使用该方法来在重启之后立刻恢复之前校准的值
     */
    public static native void nativeSetCalibrationValue(float outOfRange, float gyroScale, float magScale);

    /**
     * 设置Sensor状态
     * 
     * @param bBattery 是否连接体感盒子
     */
    private static native void nativeSetSensorBoxStatus(boolean bBattery);
}
