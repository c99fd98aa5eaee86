/*
 * Routes USB and dock broadcasts to the ServiceMgr singleton: connect and attach actions open the
 * device, disconnect tears it down, the transfer action sent by ServiceMgr starts reading, and the
 * permission action retries the connection.
 */
package com.mi.dlabs.vr.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UsbBroadcastReceiver extends BroadcastReceiver {
	public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	public static final String ACTION_USB_DEVICE_ATTACHED = "com.example.ACTION_USB_DEVICE_ATTACHED";
	public static final String ACTION_TRANSFER_RECEIVE = "com.ud2.transfer.receive";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(DockReceiver.HMD_CONNECT)
				|| intent.getAction().equals(ACTION_USB_DEVICE_ATTACHED)) {
			ServiceMgr.getInstance().onUsbAttached();
			
		} else if(intent.getAction().equals(DockReceiver.HMD_DISCONNECT)) {
			
			ServiceMgr.getInstance().onUsbDeattached();
		} else if (intent.getAction().equals(ACTION_TRANSFER_RECEIVE)) {
			// Starts the reader first, then sends the range command.
			ServiceMgr.getInstance().receiveData();
			ServiceMgr.getInstance().setAccGyroRange();
		} else if (intent.getAction().equals(ACTION_USB_PERMISSION)) {
			ServiceMgr.getInstance().onGrantedPermission();
		}
	}
}
