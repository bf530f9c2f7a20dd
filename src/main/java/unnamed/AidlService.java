/*
 * Defines a two-call binder interface, send(Bundle) and logout(), together with both ends of the
 * transport. Stub is the receiving side: a service extends it and implements the two methods, and
 * onTransact unpacks each incoming parcel and dispatches it by transaction code. Proxy2 is the
 * calling side: it writes the interface token and the arguments into a parcel and sends them
 * through the remote binder. Both ends share the descriptor string and the transaction codes, so
 * the two sides must change together.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlService extends IInterface {
	public abstract static class Stub extends Binder implements AidlService {
		private static final String DESCRIPTOR = "com.selrovel.protocol.IAidlService";
		/**
		 * send uses FIRST_CALL_TRANSACTION and logout uses the next code, and Proxy2 sends these
		 * same constants.
		 */
		static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static AidlService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A binder that lives in this process returns the Stub itself, so calls skip
			// parceling. Any other binder is wrapped in a Proxy2.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof AidlService) {
				return (AidlService) iin;
			}
			return new Proxy2(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_send: {
				data.enforceInterface(DESCRIPTOR);
				Bundle bundle;
				// The int marks presence: 1 is followed by the Bundle and 0 means null, which
				// matches what Proxy2.send writes.
				if (data.readInt() != 0) {
					bundle = Bundle.CREATOR.createFromParcel(data);
				} else {
					bundle = null;
				}
				this.send(bundle);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_logout: {
				data.enforceInterface(DESCRIPTOR);
				this.logout();
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		static class Proxy2 implements AidlService {
			private IBinder remote;

			Proxy2(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void send(Bundle payload) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (payload != null) {
						_data.writeInt(1);
						payload.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					remote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
					// Rethrows any exception the remote side reported. The finally block still
					// recycles both parcels when that happens.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void logout() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public void send(Bundle param) throws RemoteException;

	public void logout() throws RemoteException;
}
