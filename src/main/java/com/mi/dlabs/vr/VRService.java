/*
 * Binder interface for a VR service: lifecycle calls, per-sensor and per-axis queries, string
 * properties and paths, counters, and a byte snapshot. VRServiceStub decodes these calls on the
 * server side. Each method throws RemoteException because a call can fail across processes.
 */
package com.mi.dlabs.vr;

import android.os.IInterface;
import android.os.RemoteException;

public interface VRService extends IInterface {
	int getVersion() throws RemoteException;
	int getErrorCode() throws RemoteException;
	int getState() throws RemoteException;
	int getStatus() throws RemoteException;
	boolean isRunning() throws RemoteException;
	/**
	 * sensorId and axisId travel as two ints, and the stub reads them in this same order.
	 */
	boolean isSupported(int sensorId, int axisId) throws RemoteException;
	boolean isEnabledFor(int sensorId, int axisId) throws RemoteException;
	void setEnabled(boolean enabled) throws RemoteException;
	void start() throws RemoteException;
	void stop() throws RemoteException;
	void reset() throws RemoteException;
	void setMode(int mode) throws RemoteException;
	void setRate(int rate) throws RemoteException;
	int getSampleRate() throws RemoteException;
	int getFrameCount() throws RemoteException;
	void setPaused(boolean paused) throws RemoteException;
	void setConfigPath(String path) throws RemoteException;
	void setLogFile(String path) throws RemoteException;
	void setServerAddress(String address) throws RemoteException;
	/**
	 * The stub reads name first and value second.
	 */
	void setProperty(String name, String value) throws RemoteException;
	String getProperty(String name) throws RemoteException;
	String getModelName() throws RemoteException;
	int getSensorCount() throws RemoteException;
	long getTimestamp() throws RemoteException;
	byte[] getSnapshot() throws RemoteException;
	void startSensors() throws RemoteException;
}
