/*
 * Finds a USB device by vendor and product id, opens it with a claimed interface, sorts that
 * interface's endpoints by transfer type and direction, and then decodes 64-byte reports read from
 * an endpoint. A caller is expected to go through getDevice, getDeviceInterface, assignEndpoint
 * and openDevice before sending or receiving. Motion reports are scaled to m/s² and rad/s and
 * passed to the registered CallBack. Proximity reports update a static on-head flag and notify
 * native code. Each optics or range acknowledgement is logged and then triggers the next
 * ServiceMgr request. The singleton holds shared state: the context, the callback, the five
 * endpoint fields and one reused receive buffer.
 */
package com.mi.dlabs.vr.sdk;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UsbTools {
	
	private static UsbTools mUsbTools = null;	
	/**
	 * The first call creates the instance, and every later call returns that same object.
	 */
	public static final UsbTools getInstance(){
		
		if (mUsbTools == null)
			mUsbTools = new UsbTools();
	
		return mUsbTools;
	}

	private static final String TAG = "UsbTools";
	/**
	 * Stays null until the first proximity report arrives, so callers can tell "unknown" apart
	 * from "off head".
	 */
	private static Boolean isOnHeadPrevious = null;
	
    /**
     * Used only when a proximity change is forwarded to BlackActivity.handleMountEvent in
     * receiveMessageFromPoint.
     */
    private Context mContext;
    
    public void setContext(Context context) {
    	mContext = context;
    }
    
    private CallBack valueCallback;
 
	/**
	 * For setQuat, this class passes three accelerations in m/s², three angular rates in rad/s,
	 * the timestamp byte from offset 25, and always 0 for rcc.
	 */
	public static interface CallBack {
		public void setQuat(float axl,float ayl,float azl,float wx,float wy,float wz,byte ts,byte rcc);
		public void setSensorBoxStatus(boolean status);
	}

	public void setValueCallback( CallBack value){
		valueCallback = value;
	}		
	
	private UsbTools(){}
	
	/**
	 * Returns null when the manager is null, the device list is empty, or no device matches. If
	 * several devices match, the last one iterated wins, because the loop keeps overwriting
	 * mUsbDevice.
	 */
	public UsbDevice getDevice(UsbManager usbManager,int vid,int pid){
		UsbDevice mUsbDevice = null;
		if(usbManager == null)
		{
			Log.v(TAG,"mUsbManager is null");
			return mUsbDevice;
		}
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		if (!deviceList.isEmpty()){  // deviceList不为空
			Log.v(TAG,"deviceList is not null!");
			UsbDevice device = null; 
			// iterator获取USB设备信息
			Iterator<UsbDevice> iterator = deviceList.values().iterator();
			while (iterator.hasNext()) {
				device = iterator.next();
				Log.v(TAG,"DeviceInfo: " + device.getVendorId() + " , " + device.getProductId());
				int tempvid = device.getVendorId();
				int temppid  = device.getProductId();
				if((tempvid == vid) && (temppid == pid)){
					 Log.v(TAG,"发现待匹配设备");
                     mUsbDevice = device;
				}
			}
		}
		else
		{
		// deviceList是empty
			Log.v(TAG,"deviceList is null!");
		}
		return mUsbDevice;
	}
	
	/**
	 * Never returns null. A null device yields an empty list, so callers must check the size
	 * before taking element 0.
	 */
	public List<UsbInterface> getDeviceInterface(UsbDevice device){
		List<UsbInterface> mUsbInterfaceList = new ArrayList<UsbInterface>();
		
	    if (device != null){	

		     Log.v(TAG,"interfaceCounts : "+device.getInterfaceCount());
		     for(int i = 0; i < device.getInterfaceCount(); i++){
		           mUsbInterfaceList.add(device.getInterface(i));
		     }
		    
		}
		else
		 {
		    Log.v(TAG,"myUsbDevice  设备为空！");
		 }
	    return mUsbInterfaceList;
	}
	
	/**
	 * These fields are filled by assignEndpoint and are never cleared, so an endpoint from an
	 * earlier interface survives if a later interface has no endpoint of that kind.
	 */
	public UsbEndpoint epBulkOut,epBulkIn,epControl,epIntEndpointOut,epIntEndpointIn;
	/**
	 * When an interface has several endpoints of the same type and direction, the last one in
	 * endpoint order overwrites the earlier ones. The exception is raised only if all five fields
	 * are still null after the loop, including values left from previous calls.
	 */
	public void assignEndpoint(UsbInterface mInterface){
	    for (int i=0; i < mInterface.getEndpointCount() ;i++){
		      UsbEndpoint ep = mInterface.getEndpoint(i);
		      if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK){
			        if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
				          epBulkOut = ep;
			        }
			        else {
			   	          epBulkIn = ep; 
			        }
		      }

		      if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_CONTROL) {
	                  epControl = ep;
		      }

		      if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
			        if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
				          epIntEndpointOut = ep;
			        }

			        if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
				          epIntEndpointIn = ep;
			        }
		      }
	    }
	    
	    if(epBulkOut == null && epBulkIn == null && epControl == null && 
	    		   epIntEndpointOut == null && epIntEndpointIn == null){
			    throw new IllegalArgumentException("not endpoint is founded!");   
	    }
	}
	
    /**
     * Returns null if the interface is null, permission is missing, openDevice fails, or the claim
     * fails. The claim uses force=true so that any kernel driver is detached first.
     */
    public UsbDeviceConnection openDevice(UsbManager usbManager,UsbDevice device,
    		                                         UsbInterface mInterface){
                UsbDeviceConnection connection = null;

                if (mInterface != null) {
                     if(usbManager.hasPermission(device)){
                          connection = usbManager.openDevice(device);
                     }
                     else
                     {
              	          Log.v(TAG, "no permission device");
                     }

                     if (connection != null){
                    	 boolean rc = connection.claimInterface(mInterface, true);
                    	
                     	 if (rc) {
                     		  if(connection != null){
                     			   connection.getSerial();
                     		  }
                     	 }
                     	 else {
                     		 // A connection whose claim failed is closed here, so no open handle
                     		 // is left behind when null is returned.
                     		 connection.close();
                     		 connection = null;
                     	 }
                     }
                }
                return connection;
     }
     
     /**
      * A timeout of 0 makes bulkTransfer block until the transfer completes. The number of bytes
      * transferred is not checked, and msg must be non-null.
      */
     public void sendMessageToPoint(UsbDeviceConnection connection,
    		                            UsbEndpoint ep ,
    		                            byte [] msg)
    {
    	         if(connection != null){
    	             int transferred = connection.bulkTransfer(ep, msg, msg.length, 0);
    	         }else{
    	        	 Log.v(TAG, "transfer failed, check the permission！");
    	         }
    }

    public static Boolean isOnHead(){
        return isOnHeadPrevious;
    }

     /**
      * The same array is returned from every receive call and overwritten by the next one, so
      * callers must copy it if they need to keep it.
      */
     byte[] buffer = new byte[64];

     public synchronized byte[] receiveMessageFromPoint(UsbDeviceConnection connection, UsbEndpoint ep)
     {

          int ret;   
          // The timeout is 64 ms. A negative result (a timeout or an error) skips decoding, and
          // the buffer comes back holding the previous report.
          ret = connection.bulkTransfer(ep, buffer, buffer.length, 64);
          
          if (ret >= 0) {                	         	 
              // Byte 4 is the command, byte 5 the subcommand and byte 6 the return code, and
              // together they select one of the branches below.
              int cmd     =  DataTools.byteToInt(buffer[4]);
              int subcmd  =  DataTools.byteToInt(buffer[5]);
              int retCode =  DataTools.byteToInt(buffer[6]);
                  
              if(cmd == 0xf0 && subcmd ==0x00){
                  // Each axis is two consecutive bytes starting at offset 7 (accelerations at 7 to
                  // 12, gyro at 13 to 18). The higher offset is passed to twobyteToInt first.
                  int axl = DataTools.twobyteToInt(buffer[8], buffer[7]);
                  float fax= getResultofacc(axl);

                  int ayl = DataTools.twobyteToInt(buffer[10], buffer[9]);
                  float fay= getResultofacc(ayl);

                  int azl = DataTools.twobyteToInt(buffer[12], buffer[11]);
                  float faz= getResultofacc(azl);

                  int wx = DataTools.twobyteToInt(buffer[14], buffer[13]);
                  float fwx= getResultofgyro(wx);

                  int wy = DataTools.twobyteToInt(buffer[16], buffer[15]);
                  float fwy= getResultofgyro(wy);

                  int wz = DataTools.twobyteToInt(buffer[18], buffer[17]);
                  float fwz= getResultofgyro(wz);

                  int ts = buffer[25];

                  if(valueCallback != null){
                        valueCallback.setQuat(fax,fay,faz,fwx,fwy,fwz,(byte)ts,(byte) 0);
                  }
                  
              }
              else if(cmd == 0xf0 && subcmd == 0x01){
                  int originX = DataTools.twobyteToInt(buffer[12], buffer[11]);

                  // The head counts as mounted only when the value at offsets 11 and 12 is exactly
                  // 1023.
                  boolean onHead = originX == 1023;
                      // Fires on the first report or on a change. For example, if the previous
                      // value is true and onHead is false, then !false == true holds, so the event
                      // is sent and the stored value becomes false.
                      if (isOnHeadPrevious == null || !onHead == isOnHeadPrevious) {
                          Log.v(TAG, "ProximityReceiver changed event isOnHead: " + onHead);
                          isOnHeadPrevious = onHead;
                          ProximityReceiver.nativeProximitySensor(onHead ? 1 : 0);
                          BlackActivity.handleMountEvent(mContext);
                      }
              }
              else if(cmd == 0xf2 && subcmd ==0x02) {
                  Log.v(TAG, "stop imu ret code : " + retCode);
              }
              else if(cmd == 0xf3 && subcmd ==0x03) {
                  Log.v(TAG, "set acc range ret code : " + retCode);
                  // The acknowledgement for the range setting starts a chain: this request's
                  // 0xf4/0x51 reply requests optics part 2, and that 0xf4/0x52 reply calls
                  // requestData.
                  ServiceMgr.getInstance().requestOpticsData1();
              }
              else if(cmd == 0xf4 && subcmd ==0x51) {
                  Log.v(TAG, "Get optics paramater1");
        		  // The floats are read 4 bytes apart from offset 7 to offset 51, so the last one
        		  // ends at byte 54, inside the 64-byte buffer.
        		  Log.v(TAG, "Screen to lens distance : "+ DataTools.byte2float(buffer, 7));
        		  Log.v(TAG, "inter lens distance: " + DataTools.byte2float(buffer, 11));
        		  Log.v(TAG, "left eye view angles0: " + DataTools.byte2float(buffer, 15));
        		  Log.v(TAG, "left eye view angles1" + DataTools.byte2float(buffer, 19));
        		  Log.v(TAG, "left eye view angles2" + DataTools.byte2float(buffer, 23));
        		  Log.v(TAG, "left eye view angles3" + DataTools.byte2float(buffer, 27));
                  Log.v(TAG, "Right eye view angles0"+ DataTools.byte2float(buffer, 31));
                  Log.v(TAG, "Right eye view angles1"+ DataTools.byte2float(buffer, 35));
                  Log.v(TAG, "Right eye view angles2"+ DataTools.byte2float(buffer, 39));
                  Log.v(TAG, "Right eye view angles3"+ DataTools.byte2float(buffer, 43));
        		  Log.v(TAG, "vertical alignment: " + DataTools.byte2float(buffer, 47));
        		  Log.v(TAG, "tray to lens distance: " + DataTools.byte2float(buffer, 51));

                  ServiceMgr.getInstance().requestOpticsData2();
              }
              else if(cmd == 0xf4 && subcmd ==0x52) {
                  Log.v(TAG, "Get optics paramater2");

		          // These are nine floats at offsets 7 through 39, three for each colour channel.
		          Log.v(TAG, "R distortion 1: : "+ DataTools.byte2float(buffer, 7));
		          Log.v(TAG, "R distortion 2: " + DataTools.byte2float(buffer, 11));
		          Log.v(TAG, "R distortion 3:" + DataTools.byte2float(buffer, 15));
		          Log.v(TAG, "G distortion 1:" + DataTools.byte2float(buffer, 19));
		          Log.v(TAG, "G distortion 2:" + DataTools.byte2float(buffer, 23));
		          Log.v(TAG, "G distortion 3:" + DataTools.byte2float(buffer, 27));
		          Log.v(TAG, "B distortion 1" + DataTools.byte2float(buffer, 31));
		          Log.v(TAG, "B distortion 2" + DataTools.byte2float(buffer, 35));
		          Log.v(TAG, "B distortion 3" + DataTools.byte2float(buffer, 39));

                  ServiceMgr.getInstance().requestData();
              }
              else{
                  Log.v(TAG, "other unhandled command:" + cmd + ", subcmd:" + subcmd + ", retCode：" + retCode);
              }
         }

          return buffer; 

      }
	
      /**
       * Only the callback is notified here; no USB state changes.
       */
      public synchronized void onSensorBoxAttached(){
		  
		  if(valueCallback != null){
		      valueCallback.setSensorBoxStatus(true);
		  }
	 }
	  
    public  synchronized void onSensorBoxUnattached(){
		  if(valueCallback != null){
		      valueCallback.setSensorBoxStatus(false);
		  }
  }	  
    
    /**
     * Converts a 16-bit two's-complement count to rad/s, using 16.4 counts per degree per second.
     * For example, 164 becomes 10 °/s, which is about 0.1745 rad/s, and 65372 becomes -164, which
     * is about -0.1745 rad/s.
     */
    private float getResultofgyro(int data){
    	float result = 0;
    	
    	int resultver;
    	
    	if(data>=32768){
    		 resultver=	data-65536;
    	}
    	else{
    		resultver = data;
    	}
    	
    	result	= (float)(resultver/16.4/180.0*3.1415926);
    	
    	return result;
    }

    /**
     * Converts with 0.000244 g per count, then multiplies by 9.80665. For example, 4096 gives
     * 0.999424 g, which is about 9.801 m/s².
     */
    private float getResultofacc(int data){
        float result = 0;

        int resultver;

        if(data>=32768) {
            resultver = data-65536;
        } else {
            resultver = data;
        }
    	
    	result	= (float)(resultver*0.000244*9.80665);

    	return result;
    }

    /**
     * This is the inverse of getResultofgyro. For example, 0.1745 rad/s becomes about 163.97 and
     * rounds to 164. Negative results are wrapped by adding 65536, so -164 becomes 65372.
     */
    public byte[] getbiasofgyro(float data){

    	double datatemp;
    	
    	datatemp = data/3.1415926*180.0*16.4;
    	int datatempi = (int)(java.lang.Math.round(datatemp));

    	if(datatempi<0){
    		 datatempi =  datatempi + 65536;
    	}
  	
    	return DataTools.int2bytes(datatempi);
    	
    }
    
    /**
     * This is the inverse of getResultofacc. For example, 9.80665 m/s² becomes 4098.36 and rounds
     * to 4098, and -1 m/s² gives -418, which wraps to 65118.
     */
    public byte[] getbiasofacc(float data){

    	double datatemp;
    	
    	datatemp = data/0.000244/9.80665;

    	int datatempi = (int)(java.lang.Math.round(datatemp));

    	if(datatempi<0){
    		 datatempi =  datatempi + 65536;
    	}
    	
    	return DataTools.int2bytes(datatempi); 	
    	
    }
}
