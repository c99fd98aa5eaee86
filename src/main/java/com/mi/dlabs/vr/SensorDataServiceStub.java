/*
 * Server side of SensorDataService. It is a Binder whose onTransact checks the interface token,
 * decodes the arguments, calls the abstract method and writes a no-exception marker before the
 * result, in the order the proxy reads them. asInterface chooses between the local object and a
 * proxy.
 */
package com.mi.dlabs.vr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SensorDataServiceStub extends Binder implements SensorDataService {

	/**
	 * A null binder gives null. An implementation in the same process is returned as is, so calls
	 * skip parcels. Any other binder is wrapped in SensorDataServiceProxy.
	 */
	public static SensorDataService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface("com.mi.dlabs.vr.ISensorDataService");
		if (iin != null && iin instanceof SensorDataService) {
			return (SensorDataService) iin;
		}
		return new SensorDataServiceProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.mi.dlabs.vr.ISensorDataService");
			return true;
		}
		case TRANSACTION_getSensorName: {
			data.enforceInterface("com.mi.dlabs.vr.ISensorDataService");
			String _result = this.getSensorName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_readSensorData: {
			data.enforceInterface("com.mi.dlabs.vr.ISensorDataService");
			byte[] _arg0;
			// A negative length means the client passed null. Otherwise a zeroed array of that
			// length goes to readSensorData to fill and is then sent back whole.
			int _alen0 = data.readInt();
			if (_alen0 < 0) {
				_arg0 = null;
			} else {
				_arg0 = new byte[_alen0];
			}
			this.readSensorData(_arg0);
			reply.writeNoException();
			reply.writeByteArray(_arg0);
			return true;
		}
		case TRANSACTION_getSensorData: {
			data.enforceInterface("com.mi.dlabs.vr.ISensorDataService");
			byte[] _result = this.getSensorData();
			reply.writeNoException();
			reply.writeByteArray(_result);
			return true;
		}
		default: {
			return super.onTransact(code, data, reply, flags);
		}
		}
	}

	/**
	 * Codes are offsets from FIRST_CALL_TRANSACTION and are shared with the proxy; changing one
	 * makes callers built on the old numbering reach a different method.
	 */
	static final int TRANSACTION_getSensorName = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_readSensorData = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_getSensorData = (IBinder.FIRST_CALL_TRANSACTION + 2);
}
