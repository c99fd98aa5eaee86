/*
 * Binder interface for one sensor's name and data bytes; any call can throw RemoteException across
 * processes.
 */
package com.mi.dlabs.vr;

import android.os.IInterface;
import android.os.RemoteException;

public interface SensorDataService extends IInterface {
	String getSensorName() throws RemoteException;
	void readSensorData(final byte outBuffer[]) throws RemoteException;
	byte[] getSensorData() throws RemoteException;
}
