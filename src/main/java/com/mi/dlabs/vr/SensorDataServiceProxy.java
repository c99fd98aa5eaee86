/*
 * Client side of SensorDataService over an IBinder. Each method writes the interface token and its
 * arguments into a pooled Parcel, then makes a blocking transact with the matching code from
 * SensorDataServiceStub. It rethrows any exception the server wrote, reads the result and recycles
 * both parcels in finally. The token string and codes must match the stub's.
 */
package com.mi.dlabs.vr;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SensorDataServiceProxy implements SensorDataService {

	private IBinder remote;

	SensorDataServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public String getSensorName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("com.mi.dlabs.vr.ISensorDataService");
			remote.transact(SensorDataServiceStub.TRANSACTION_getSensorName, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void readSensorData(byte[] outBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.mi.dlabs.vr.ISensorDataService");
			// Only the length travels, or -1 for null; the stub allocates an array of that size
			// for the server to fill.
			if (outBuffer == null) {
				_data.writeInt(-1);
			} else {
				_data.writeInt(outBuffer.length);
			}
			remote.transact(SensorDataServiceStub.TRANSACTION_readSensorData, _data, _reply, 0);
			_reply.readException();
			// The server's bytes are copied back into the caller's own outBuffer instead of being
			// returned as a new array.
			_reply.readByteArray(outBuffer);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public byte[] getSensorData() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		byte[] _result;
		try {
			_data.writeInterfaceToken("com.mi.dlabs.vr.ISensorDataService");
			remote.transact(SensorDataServiceStub.TRANSACTION_getSensorData, _data, _reply, 0);
			_reply.readException();
			// A null array written by the server arrives here as null rather than as an empty
			// array.
			_result = _reply.createByteArray();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
