/*
 * Server side of VRService over Binder. onTransact maps each transaction code to one interface
 * method: it checks the caller's interface token with enforceInterface, reads the arguments in
 * parameter order, calls the abstract method, then writes a no-exception marker followed by any
 * result. Booleans travel as ints, and the timestamp travels as one long. asInterface returns the
 * local implementation when the binder lives in this process and wraps other binders in
 * VRServiceProxy. Case order follows the transaction constants, not the interface's order.
 */
package com.mi.dlabs.vr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VRServiceStub extends Binder implements VRService {

	/**
	 * Returns null for a null binder. queryLocalInterface with the descriptor yields the local
	 * object in the same process, so those calls skip parcels. A remote binder, or a local one of
	 * another type, is wrapped in a proxy.
	 */
	public static VRService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface("com.mi.dlabs.vr.IVRService");
		if (iin != null && iin instanceof VRService) {
			return (VRService) iin;
		}
		return new VRServiceProxy(obj);
	}

	/**
	 * Returns true for every code handled here. Unknown codes fall through to Binder.onTransact,
	 * which handles the framework's own codes and otherwise returns false. Each branch calls
	 * enforceInterface before reading arguments, and it throws SecurityException if the client's
	 * token names a different descriptor.
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			// Answers the descriptor query without a token check. The descriptor must match the
			// one that asInterface and every enforceInterface use.
			reply.writeString("com.mi.dlabs.vr.IVRService");
			return true;
		}
		case TRANSACTION_isSupported: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			// Java evaluates arguments left to right, so the first readInt is sensorId and the
			// second is axisId; the client must write them in that order. The reply is 1 for true
			// and 0 for false.
			boolean _result = this.isSupported(data.readInt(), data.readInt());
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case TRANSACTION_setMode: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			// The mode int is passed through unchanged; any range check is left to the
			// implementation.
			this.setMode(data.readInt());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_startSensors: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			// There are no arguments and no result, so the reply holds only the no-exception
			// marker, which the caller still reads.
			this.startSensors();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isEnabledFor: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			// Uses the same encoding as isSupported: sensorId then axisId in, and 1 or 0 out.
			boolean _result = this.isEnabledFor(data.readInt(), data.readInt());
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case TRANSACTION_isRunning: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			boolean _result = this.isRunning();
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case TRANSACTION_getStatus: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			int _result = this.getStatus();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getVersion: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			int _result = this.getVersion();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getState: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			int _result = this.getState();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getFrameCount: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			int _result = this.getFrameCount();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setProperty: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			// Left-to-right evaluation reads name and then value. Either one can be null, because
			// readString returns null when a null string was written.
			this.setProperty(data.readString(), data.readString());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getProperty: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			// A null result is written as a null string and arrives at the client as null.
			String _result = this.getProperty(data.readString());
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_getTimestamp: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			long _result = this.getTimestamp();
			reply.writeNoException();
			// The timestamp is a 64-bit value written with writeLong, so the client must read it
			// with readLong.
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_setEnabled: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			// Any nonzero int means true, so both 1 and -1 enable, and only 0 disables.
			this.setEnabled(data.readInt() != 0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setServerAddress: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			this.setServerAddress(data.readString());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_reset: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			this.reset();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setLogFile: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			this.setLogFile(data.readString());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setPaused: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			// Uses the same int-to-boolean rule as setEnabled: only 0 means false.
			this.setPaused(data.readInt() != 0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setRate: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			this.setRate(data.readInt());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getSensorCount: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			int _result = this.getSensorCount();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setConfigPath: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			this.setConfigPath(data.readString());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getModelName: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			String _result = this.getModelName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_getErrorCode: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			int _result = this.getErrorCode();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getSnapshot: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			byte[] _result = this.getSnapshot();
			reply.writeNoException();
			// writeByteArray writes a length of -1 for a null array, so a null snapshot reaches
			// the client as null rather than as an empty array.
			reply.writeByteArray(_result);
			return true;
		}
		case TRANSACTION_start: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			this.start();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stop: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			this.stop();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getSampleRate: {
			data.enforceInterface("com.mi.dlabs.vr.IVRService");
			int _result = this.getSampleRate();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		default: {
			return super.onTransact(code, data, reply, flags);
		}
		}
	}

	/**
	 * Codes are FIRST_CALL_TRANSACTION plus 0 to 25, one for each interface method, and the proxy
	 * must use the same values. They must stay distinct, because the switch would not compile with
	 * duplicate case labels. Renumbering one makes existing clients reach a different method; a
	 * new method can take offset 26 and leave existing codes intact.
	 */
	static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_setMode = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_startSensors = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_isEnabledFor = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_isRunning = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_getFrameCount = (IBinder.FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_setProperty = (IBinder.FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_getProperty = (IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_getTimestamp = (IBinder.FIRST_CALL_TRANSACTION + 11);
	static final int TRANSACTION_setEnabled = (IBinder.FIRST_CALL_TRANSACTION + 12);
	static final int TRANSACTION_setServerAddress = (IBinder.FIRST_CALL_TRANSACTION + 13);
	static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 14);
	static final int TRANSACTION_setLogFile = (IBinder.FIRST_CALL_TRANSACTION + 15);
	static final int TRANSACTION_setPaused = (IBinder.FIRST_CALL_TRANSACTION + 16);
	static final int TRANSACTION_setRate = (IBinder.FIRST_CALL_TRANSACTION + 17);
	static final int TRANSACTION_getSensorCount = (IBinder.FIRST_CALL_TRANSACTION + 18);
	static final int TRANSACTION_setConfigPath = (IBinder.FIRST_CALL_TRANSACTION + 19);
	static final int TRANSACTION_getModelName = (IBinder.FIRST_CALL_TRANSACTION + 20);
	static final int TRANSACTION_getErrorCode = (IBinder.FIRST_CALL_TRANSACTION + 21);
	static final int TRANSACTION_getSnapshot = (IBinder.FIRST_CALL_TRANSACTION + 22);
	static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 23);
	static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 24);
	static final int TRANSACTION_getSampleRate = (IBinder.FIRST_CALL_TRANSACTION + 25);
}
