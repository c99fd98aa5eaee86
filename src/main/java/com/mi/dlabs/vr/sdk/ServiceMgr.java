/*
 * Runs the USB link to the sensor box: it finds the device, opens it on a background thread, and
 * sends and reads 64-byte packets through UsbTools. Connecting starts from startService,
 * onUsbAttached or onGrantedPermission; after opening, connectDevice broadcasts
 * ACTION_TRANSFER_RECEIVE, and UsbBroadcastReceiver answers by calling receiveData and
 * setAccGyroRange. The singleton holds the connection, device and endpoints shared by the reader
 * and sender threads, and isReceive both starts and stops the reader. stopService clears that flag
 * and closes the connection.
 */
package com.mi.dlabs.vr.sdk;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.List;

public class ServiceMgr {

	private final String TAG = "ServiceMgr";

	static ServiceMgr mgr;
	
    UsbManager mUsbManager;
	UsbDeviceConnection mUsbDeviceConnection;
	UsbDevice mUsbDevice;
	List<UsbInterface> list;
	
	/**
	 * Volatile so the reader thread sees stopService clear it; it also keeps receiveData from
	 * starting a second reader.
	 */
	volatile boolean isReceive = false;
	
	final Context getContext() {
		return mContext;
	}
	
	/**
	 * Holds only an application context, set through setContext; onUsbAttached does nothing while
	 * it is null.
	 */
	private static Context mContext = null;
	
	
	public ServiceMgr() {
		
	}

	/**
	 * Creates the shared instance on first call and returns it after that.
	 */
	public static ServiceMgr getInstance() {
		if (mgr == null) {
			mgr = new ServiceMgr();
		}
		return mgr;
	}
	
	
	public void startService(Context context) {
		setContext(context);
		connectDevice();
	}
	
	public void stopService() {
		isReceive = false;
		
		mUsbManager = null;
		
        if (mUsbDeviceConnection != null) {
        	mUsbDeviceConnection.releaseInterface(mUsbDevice.getInterface(0));
        	mUsbDeviceConnection.close();
        }
        
		mUsbDeviceConnection = null;
		mUsbDevice = null;
	}

	public void setContext(Context context) {
		// When the application context is null, the previously stored context stays.
		if (context.getApplicationContext() != null) {
			mContext = context.getApplicationContext();
		}
	}

    private void connectDevice() {
		
        new Thread(new Runnable() {
			public void run() {
				mUsbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
				if (mUsbManager == null)
					return;
				
		        mUsbDevice = UsbTools.getInstance().getDevice(mUsbManager, 0x2717, 0x1234);
		        // No matching device ends the attempt with no callback.
		        if (mUsbDevice == null)
		        	return;
		        
				
				list = UsbTools.getInstance().getDeviceInterface(mUsbDevice);
				// A device with no interfaces is reported as unattached.
				if (list.isEmpty()) {
					Log.e(TAG, "list is empty!");
					UsbTools.getInstance().onSensorBoxUnattached();
					return;
				}
				
				// The endpoints chosen from the first interface are later read by receiveData and
				// sendDataToSensorBox.
				UsbTools.getInstance().assignEndpoint(list.get(0));
				
				// Without permission the device is not opened here; onGrantedPermission runs
				// connectDevice again.
				if (!mUsbManager.hasPermission(mUsbDevice)) {
					requestPermission();
				} else {
					
					mUsbDeviceConnection = UsbTools.getInstance().openDevice(mUsbManager, mUsbDevice, list.get(0));
					if (mUsbDeviceConnection == null)
						return;
					
					try {
						// Waits one second after opening before announcing that reading can start.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}	
					
					// broadcast so the receiver starts reading data
					Intent intent = new Intent(UsbBroadcastReceiver.ACTION_TRANSFER_RECEIVE);
		        	getContext().sendBroadcast(intent);
		        	
		        	
		        	UsbTools.getInstance().onSensorBoxAttached();
				}
		         
			}
		}).start();

    }
    
	public void requestPermission() {
	}
	
    public void onUsbAttached() {
    	if ((getContext() != null)) {
    		// Reports attached before connecting; a successful connectDevice reports it once more.
    		UsbTools.getInstance().onSensorBoxAttached();
    		connectDevice();
    		Log.i(TAG, "onUsbAttached");
    	}
    }

    public void onUsbDeattached() {
    	Log.i(TAG, "onUsbDeattached");
		UsbTools.getInstance().onSensorBoxUnattached();
    	// 拔出设备时 停掉当前所有服务
    	stopService();
    }

	public void onGrantedPermission() {
		connectDevice();
		Log.i(TAG, "onGrantedPermission");
	}
	
	/**
	 * The reader keeps the connection and endpoint it started with, so stopService nulling the
	 * fields does not touch it; it loops until isReceive is cleared.
	 */
	public void receiveData() {//from mainthread
		Log.i(TAG, "receiveData");
		if (isReceive)
			return;
		
		isReceive = true;
		final UsbDeviceConnection myDeviceConnection = mUsbDeviceConnection;
		final UsbEndpoint mUsbEndpoint = UsbTools.getInstance().epIntEndpointIn;
		new Thread(){ 
            @Override 
            public void run() { 
            	super.run();
				while (ServiceMgr.this.isReceive && myDeviceConnection != null && mUsbEndpoint != null) {
					UsbTools.getInstance().receiveMessageFromPoint(myDeviceConnection, mUsbEndpoint);
				}
				
				// Reset here too, so after an exit on a null connection or endpoint a later
				// receiveData can start again.
				ServiceMgr.this.isReceive = false;
            } 
        }.start();
	}
	
	public void setAccGyroRange() {
		// A fixed command in a 64-byte packet; bytes past the last set index stay zero.
		byte[] data = new byte[64];
		data[0]=(byte) 170;//-86;
		data[1]=(byte) 85;
		data[2]=9;
		data[3]=(byte) 243;
		data[4]=3;
		data[5]=8;
		data[6]=0;
		data[7]=51;
		data[8]=(byte) 204;
		sendDataToSensorBox(data);
		Log.v("ServiceMgr", "setAccGyroRange");
	}
	
	/**
	 * 请求数据
	 */
	public void requestData() {	
		byte[] data = new byte[64];
		data[0]=(byte) 170;//-86;
		data[1]=(byte) 85;
		data[2]=7;
		data[3]=(byte) 242;
		data[4]=1;
		data[5]=51;
		data[6]=(byte) 204;
		sendDataToSensorBox(data);	
		Log.v("ServiceMgr", "requestData");
	}

	public void stopIMU() {
		byte[] data = new byte[64];
		data[0]=(byte) 170;//-86;
		data[1]=(byte) 85;
		data[2]=7;
		data[3]=(byte) 242;
		data[4]=2;
		data[5]=51;
		data[6]=(byte) 204;
		sendDataToSensorBox(data);	
		Log.v("ServiceMgr", "stopIMU");
	}

	
	
	public void requestOpticsData1() {
		byte[] data = new byte[64];
		data[0]=(byte) 170;//-86;
		data[1]=(byte) 85;
		data[2]=7;
		data[3]=(byte) 244;
		data[4]=81;
		data[5]=51;
		data[6]=(byte) 204;
		sendDataToSensorBox(data);	
		Log.v("ServiceMgr", "requestOpticsData1");
	}
	public void requestOpticsData2() {
		byte[] data = new byte[64];
		data[0]=(byte) 170;//-86;
		data[1]=(byte) 85;
		data[2]=7;
		data[3]=(byte) 244;
		data[4]=82;
		data[5]=51;
		data[6]=(byte) 204;
		sendDataToSensorBox(data);	
		Log.v("ServiceMgr", "requestOpticsData2");
	}
	
	/**
	 * Each send runs on its own thread and reads mUsbDeviceConnection only when it runs, so two
	 * quick sends may go out in either order.
	 */
	public void sendDataToSensorBox(final byte[] data) {
		new Thread(){
			public void run() {
				super.run();
				UsbTools.getInstance().sendMessageToPoint(mUsbDeviceConnection, UsbTools.getInstance().epIntEndpointOut, data);
			};
		}.start();
	}

}
