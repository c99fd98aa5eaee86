/*
 * Connects an app to a VR system service over a bound Android service, keeps one shared client,
 * and forwards each public call to one method of the service's binder interface. A caller first
 * calls initSystemService to start the bind. The connection callback then stores the interface,
 * sets the initialized flag and wakes threads waiting on the lock. Each forwarding method waits
 * briefly for that callback when off the main thread, copies the current interface into a local,
 * and returns a fixed default when the interface is absent or the remote call throws.
 * releaseSystemService unbinds and resets the state so a later bind can start over.
 */
package com.mi.dlabs.vr.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

import com.mi.dlabs.vr.VRService;
import com.mi.dlabs.vr.VRServiceStub;

public class VrServiceClient {

  private final static String TAG = "VrServiceClient"; 
  /**
   * systemServiceExists and initSystemService both build their explicit intent from these two
   * names, so the lookup and the bind always target the same component.
   */
  private final static String VR_SERVICE_PACKAGE_NAME = "com.mi.dlabs.vr";
  private final static String VR_SERVICE_CLASS_NAME = "com.mi.dlabs.vr.VRService";
  
  /**
   * Set once by getInstance and never cleared in this class, so the binding state lasts for the
   * process.
   */
  private static VrServiceClient sInstance = null;
  private ServiceConnection mServiceConnection = null;
  /**
   * Null until the connection callback runs, and null again after a disconnect or a release.
   */
  VRService mVRService = null;
  /**
   * True once the connection arrived or the bind attempt failed; blockingWaitSystemServiceBinded
   * skips waiting when it is set.
   */
  boolean mInitialized = false;
  /**
   * Lets releaseSystemService unbind only a binding it actually holds; a disconnect callback
   * leaves it true because the binding itself still stands.
   */
  private boolean mBound = false;
  Object mLock = new Object();
  private Context mApplicationContext;

  
  private VrServiceClient (Context context) {
    // Holding the application context rather than an Activity lets the binding outlive any single
    // screen.
    mApplicationContext = context.getApplicationContext();
    mServiceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder binder) {
        // The interface is stored before the flag and the notify, so a woken waiter finds it
        // already set.
        mVRService = VRServiceStub.asInterface(binder);
        mInitialized = true;
        synchronized (mLock) {
          // Wakes every waiting thread rather than one, since several forwarding calls can be
          // parked at once.
          mLock.notifyAll();
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        // Only the interface and flag are reset; forwarding calls fall back to their defaults
        // until the service reconnects.
        mVRService = null;
        mInitialized = false;
      }
    };
  }
  
  /**
   * Synchronized so concurrent first calls still create one instance; the context argument matters
   * only on the first call.
   */
  public static synchronized VrServiceClient getInstance(Context context) {
    if (sInstance == null)
      sInstance = new VrServiceClient(context);
    return sInstance;
  }

  /**
   * Asks the package manager whether any service resolves for the explicit component, without
   * binding; an empty list means none is available.
   */
  public static boolean systemServiceExists(Context context) {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(VR_SERVICE_PACKAGE_NAME, VR_SERVICE_CLASS_NAME));
    List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);
    return !list.isEmpty();
  }

  public void initSystemService() {

    // A repeat call after a connection does nothing, but while a bind is still pending the flag is
    // false, so a second call binds again.
    if (!mInitialized) {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName(VR_SERVICE_PACKAGE_NAME, VR_SERVICE_CLASS_NAME));
      // BIND_AUTO_CREATE starts the service if it is not running; the return value only says
      // whether the bind was accepted, and the interface arrives later in onServiceConnected.
      boolean success = mApplicationContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
      // When binding fails, mark as initialized so callers do not wait for a connection
      if (!success) {
        mInitialized = true;
      } else {
        mBound = true;
      }
    }
  }

  /**
   * Waits up to one second for the service connection; never blocks the main thread.
   */
  public void blockingWaitSystemServiceBinded() {

    // Connection callbacks are delivered on the main thread, so waiting here would hold up the
    // very callback being waited for; on the main thread the method returns at once.
    if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) return;
    if (mInitialized) return;

    synchronized (mLock) {
      try {
        // Waits at most 1000 ms and does not loop, so after a timeout the interface can still be
        // null and callers take their default paths.
        mLock.wait(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  public void releaseSystemService() {
    
    // After this call the service is cleared and initSystemService can bind again.
    if (mBound) {
      // Unbinding does not invoke onServiceDisconnected, which is why the fields are cleared
      // directly below.
      mApplicationContext.unbindService(mServiceConnection);
      mBound = false;
    }
    mVRService = null;
    mInitialized = false;
  }
  /**
   * @param thread Receives the handle of thread whose priority has to be modified
   * @param prio required priority value
   * @return returns 0 on success else errorcode
   */
  public int setThreadSchedFifo(Activity activity, int thread, int prio) {

    // Result codes: 0 when the service accepts the thread and priority, -1 when the service is
    // missing or rejects them, -2 on RemoteException, -3 on SecurityException.
    int retValue = -1;
    blockingWaitSystemServiceBinded();


    // Reading the field once into a local means a disconnect on another thread cannot null it
    // between the check and the remote call; every method below repeats this pattern.
    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "VRService not found");
    } else {
      try {
        if (service.isSupported(thread, prio)) {
          Log.d(TAG, "VRService set thread priority to " + prio);
          retValue = 0;
        } else {
          Log.d(TAG, "VRService failed to set thread priority");
        }
      } catch (RemoteException e) {
        retValue = -2;
      } catch (SecurityException e) {
        Log.d(TAG, "Thread priority security exception");
        retValue = -3;
      }
    }

    return retValue;
  }

  /**
   * @return returns true on success else false
   */
  public boolean setFreq(int value, int option) {

    boolean rc = false;
    blockingWaitSystemServiceBinded();
    VRService service = mVRService;
    if (service == null) {

      Log.d(TAG, "mVRService was not found");
    } else {

      try {
        // The result is the service's isEnabledFor reply, so false covers a missing service, a
        // false reply and a remote failure alike.
        rc = service.isEnabledFor(value, option);
      } catch (RemoteException e) {
        rc = false;
        Log.d(TAG, "relFreq api does not exist");
      }
    }
    return rc;
  }

  /**
   * @return returns true on success else false
   */
  public boolean relFreq() {

    boolean retValue = false;
    blockingWaitSystemServiceBinded();
    VRService service = mVRService;
    if (service == null) {

      Log.d(TAG, "mVRService was not found");
    } else {

      try {
        // The result is the isRunning reply, so a false value cannot tell a negative answer from a
        // missing service.
        retValue = service.isRunning();
      } catch (RemoteException e) {
        retValue = false;
        Log.d(TAG, "relFreq api does not exist");
      }
    }
    return retValue;
  }

  public void cpuSetAcquire(int level) {

    blockingWaitSystemServiceBinded();
    VRService service = mVRService;
    if (service == null) {

      Log.d(TAG, "mVRService was not found");
    } else {

      try {
        // The level goes unchanged to setMode; failures are only logged, so the caller gets no
        // signal.
        service.setMode(level);
      } catch (RemoteException e) {
        Log.d(TAG, "cpuSetAcquire api does not exist");
      }
    }
  }

  public void cpuSetRelease() {
    blockingWaitSystemServiceBinded();
    VRService service = mVRService;
    if (service == null) {

      Log.d(TAG, "mVRService was not found");
    } else {

      try {
        // Forwards to startSensors and, like cpuSetAcquire, reports nothing back.
        service.startSensors();
      } catch (RemoteException e) {
        Log.d(TAG, "cpuSetRelease api does not exist");
      }

    }

  }

  /**
   * @return Returns the vsync timestamp, or 0 if unavailable.
   */
  public long getVsyncTimeStamp() {

    // Zero is the unavailable value, so a caller cannot tell a missing service from a timestamp of
    // zero.
    long vsyncTimestamp = 0;
    blockingWaitSystemServiceBinded();


    VRService service = mVRService;
    if (service == null) {

      Log.d(TAG, "mVRService was not found");
    } else {

      try {
        vsyncTimestamp = service.getTimestamp();
      } catch (RemoteException e) {
        Log.d(TAG, "getVsyncTimeStamp api does not exist");
      }

    }
    return vsyncTimestamp;
  }

  /**
   * @return Number of cpu frequencies levels
   */

  public int getNumOfCpuFreqLev() {

    int value = 0;
    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "VRService was not found");
    } else {

      try {
        // The count comes from getStatus; any remote failure yields 0.
        value = service.getStatus();
      } catch (RemoteException e) {
        value = 0;
      }

    }
    return value;
  }

  /**
   * @return Number of GPU frequencies levels
   */

  public int getNumOfGpuFreqLev() {

    int value = 0;
    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "VRService was not found");
    } else {

      try {
        // The count comes from getVersion; any remote failure yields 0.
        value = service.getVersion();
      } catch (RemoteException e) {
        value = 0;
      }

    }
    return value;
  }

  public int getPowerLevelState() {

    int value = 0;
    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "mVRService was not found");
    } else {

      try {
        value = service.getState();
      } catch (RemoteException e) {
        Log.d(TAG, "getPowerLevelState api does not exist");
      }

    }
    return value;
  }

  public void startVrApplication(String versionCode) {

    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "mVRService not found");
    } else {

      try {
        // The version code string is passed to setLogFile unchanged.
        service.setLogFile(versionCode);
      } catch (RemoteException e) {
        Log.d(TAG, "startVrApplication api does not exist");
      }

    }
  }

  /**
   * @return VR brightness, or -1 if unavailable
   */

  public int getVRBrightness() {

    // -1 is returned when the service is missing or the call fails; otherwise the value is
    // whatever getSensorCount reports.
    int brightness = -1;
    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "mVRService not found");
    } else {
      try {
        brightness = service.getSensorCount();
      } catch (RemoteException e) {
        Log.d(TAG, "getBrightness api does not exist");
      }
    }
    return brightness;
  }

  public void setVRBrightness(int brightness) {

    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "mVRService not found");
    } else {
      try {
        // No range check here; the value goes to setRate as given.
        service.setRate(brightness);
      } catch (RemoteException e) {
        Log.d(TAG, "setBrightness api does not exist");
      }
    }
  }
  /**
  * Save paired remote control address
  */
  public void setPairedRemoteControl(String address) {
    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "mVRService not found");
    } else {

      try {
        // The address is passed unchanged to setConfigPath; getPairedRemoteControlAddress reads
        // back through getModelName.
        service.setConfigPath(address);
      } catch (RemoteException e) {
        Log.d(TAG, "setPairedRemoteControl api does not exist");
      }
    }
  }
/**
   * Get paired remote control address
   */
  public String getPairedRemoteControlAddress() {
    // Stays null when the service is missing or the remote call fails.
    String remoteAddress = null;

    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "mVRService not found");
    } else {
      
      try {
        remoteAddress = service.getModelName();
      } catch (RemoteException e) {
        Log.d(TAG, "getPairedRemoteControlAddress api does not exist");
      }
    }
    return remoteAddress;
  }

  public void resumeRemoteControl() {

    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "mVRService not found");
    } else {

      try {

        // resumeRemoteControl calls the service's stop, while pauseRemoteControl below calls
        // start.
        service.stop();
      } catch (RemoteException e) {
        Log.d(TAG, "resumeRemoteControl api does not exist");
      }
    }
  }

  public void pauseRemoteControl() {

    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "mVRService not found");
    } else {

      try {
        service.start();
      } catch (RemoteException e) {
        Log.d(TAG, "pauseRemoteControl api does not exist");
      }
    }
  }

  /**
   * @return remote control state, or -3 if unavailable
   */
  public int getRemoteControlState() {
    // -3 marks the unavailable case; this getter and the battery getter log at verbose level
    // rather than debug.
    int state = -3;

    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.v(TAG, "mVRService not found");
    } else {

      try {
        state = service.getErrorCode();
      } catch (RemoteException e) {
        Log.v(TAG, "getRemoteControlState api does not exist");
      }
    }
    return state;
  }

  /**
   * @return remote control battery level
   */
  public int getRemoteControlBatteryLevel() {
    // -1 when unavailable; otherwise the value comes from getSampleRate.
    int batteryLevel = -1;

    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.v(TAG, "mVRService not found");
    } else {

      try {
        batteryLevel = service.getSampleRate();
      } catch (RemoteException e) {
        Log.v(TAG, "getRemoteControlBatteryLevel api does not exist");
      }
    }
    return batteryLevel;
  }

  /**
   * Get remote control data
   * @return the data, or an empty array if unavailable
   */
  public byte[] getRemoteControlData() {

    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "mVRService not found");
    } else {

      try {
        // Returns the array getSnapshot gives back; only the fallback path below creates a new
        // one.
        return service.getSnapshot();
      } catch (RemoteException e) {
        Log.d(TAG, "getRemoteControlData api does not exist");
      }
    }

    // A zero-length array rather than null, so callers can read its length without a null check.
    return new byte[0];
  }

  /**
   * Notifies the service whether the HMD is mounted
   */
  public void onHmdMounted(boolean mounted) {

    blockingWaitSystemServiceBinded();

    VRService service = mVRService;
    if (service == null) {
      Log.d(TAG, "mVRService not found");
    } else {

      try {

        // The flag is passed to setPaused as is, so mounted true reaches the service as true.
        service.setPaused(mounted);
      } catch (RemoteException e) {
        Log.d(TAG, "onHMDStatusChanged api does not exist");
      }
    }
  }
}
