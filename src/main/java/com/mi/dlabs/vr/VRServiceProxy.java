/*
 * Turns each VRService call into one two-way binder transaction on the remote object. The request
 * parcel carries the interface token and then the arguments; the reply parcel carries an exception
 * header followed by the result. Booleans travel as ints in both directions, with any nonzero
 * reply read as true, while strings, longs and byte arrays use the matching Parcel calls. The
 * proxy keeps no state beyond the binder and puts no order on calls, and each call blocks until
 * the service answers.
 */
package com.mi.dlabs.vr;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of VRService, for a service in another process. Each call writes the interface token
 * and its arguments in the order VRServiceStub reads them, sends the call under the stub's
 * transaction code, rethrows a remote exception and always recycles both parcels.
 */
final class VRServiceProxy implements VRService {

	/**
	 * Written first in every request so the receiving side can check which interface the call is
	 * for before reading any argument.
	 */
	private static final String DESCRIPTOR = "com.mi.dlabs.vr.IVRService";

	/**
	 * Every method transacts on this binder; asBinder hands out the same object.
	 */
	private IBinder remote;

	VRServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		// Lets the caller pass the proxy on, or work with the remote process through the
		// underlying binder.
		return remote;
	}

	@Override
	public boolean isSupported(int sensorId, int axisId) throws RemoteException {
		// Both parcels come from the Parcel pool and go back to it in the finally block, also when
		// transact or readException throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(sensorId);
			_data.writeInt(axisId);
			// Flag 0 makes the call two-way, so the calling thread waits until the service has
			// replied.
			remote.transact(VRServiceStub.TRANSACTION_isSupported, _data, _reply, 0);
			// The reply opens with an exception header; a remote failure is rethrown here and the
			// result is never read.
			_reply.readException();
			// The service answers with an int; 1 and any other nonzero value read as true.
			_result = _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		// Returned after the finally, by which point the value was already copied out of the
		// recycled reply.
		return _result;
	}

	@Override
	public void setMode(int mode) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// One int argument after the token; the other side must read it in this position.
			_data.writeInt(mode);
			remote.transact(VRServiceStub.TRANSACTION_setMode, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void startSensors() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// No arguments: the request is just the token.
			remote.transact(VRServiceStub.TRANSACTION_startSensors, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isEnabledFor(int sensorId, int axisId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(sensorId);
			// sensorId goes before axisId, the same order as isSupported; swapping them would
			// query a different pair.
			_data.writeInt(axisId);
			remote.transact(VRServiceStub.TRANSACTION_isEnabledFor, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isRunning() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_isRunning, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getStatus() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_getStatus, _data, _reply, 0);
			_reply.readException();
			// getStatus, getState, getVersion and the other int getters read a single int straight
			// from the reply.
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getVersion() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_getVersion, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getState() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_getState, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getFrameCount() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_getFrameCount, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void setProperty(String name, String value) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(name);
			// name then value; a null string is carried and arrives as null.
			_data.writeString(value);
			remote.transact(VRServiceStub.TRANSACTION_setProperty, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getProperty(String name) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(name);
			remote.transact(VRServiceStub.TRANSACTION_getProperty, _data, _reply, 0);
			_reply.readException();
			// readString gives null when the service wrote null.
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public long getTimestamp() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		long _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_getTimestamp, _data, _reply, 0);
			_reply.readException();
			// The timestamp is read as a 64-bit long, so the service must write a long, not an
			// int.
			_result = _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void setEnabled(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The boolean is written as 1 or 0 because the request carries it as an int.
			_data.writeInt(enabled ? 1 : 0);
			remote.transact(VRServiceStub.TRANSACTION_setEnabled, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setServerAddress(String address) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(address);
			remote.transact(VRServiceStub.TRANSACTION_setServerAddress, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void reset() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_reset, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setLogFile(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(path);
			// path is sent as text only; no file is touched on this side.
			remote.transact(VRServiceStub.TRANSACTION_setLogFile, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setPaused(boolean paused) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Same 1/0 encoding as setEnabled.
			_data.writeInt(paused ? 1 : 0);
			remote.transact(VRServiceStub.TRANSACTION_setPaused, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setRate(int rate) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// rate is passed as given; no range is checked on this side.
			_data.writeInt(rate);
			remote.transact(VRServiceStub.TRANSACTION_setRate, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getSensorCount() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_getSensorCount, _data, _reply, 0);
			_reply.readException();
			// The count is whatever int the service wrote; nothing bounds it here.
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void setConfigPath(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(path);
			remote.transact(VRServiceStub.TRANSACTION_setConfigPath, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getModelName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_getModelName, _data, _reply, 0);
			_reply.readException();
			// Read the same way as getProperty's result, so it may be null.
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getErrorCode() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_getErrorCode, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public byte[] getSnapshot() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		byte[] _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_getSnapshot, _data, _reply, 0);
			_reply.readException();
			// createByteArray allocates a fresh array from the reply, so the caller owns it after
			// recycle; a null array written by the service comes back as null.
			_result = _reply.createByteArray();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void start() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// start and stop carry only the token and wait for the reply like every other call, so
			// a failure on the service side reaches the caller as an exception.
			remote.transact(VRServiceStub.TRANSACTION_start, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stop() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_stop, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getSampleRate() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(VRServiceStub.TRANSACTION_getSampleRate, _data, _reply, 0);
			_reply.readException();
			// Like the other int getters, its value is valid only once readException has returned
			// normally.
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
