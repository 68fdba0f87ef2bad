/*
 * Declares a Binder interface with two calls, getOaid returning a string and isSupported returning
 * a flag, together with the client-side code that invokes them. asInterface decides how calls
 * travel: an object registered in this process under DESCRIPTOR is used directly, and anything
 * else is wrapped in DeviceIdProxy. Each proxy method writes the interface token, sends a blocking
 * transaction with its own code, rethrows any exception the remote side wrote, and then reads the
 * result. Both parcels are recycled in every case.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    public static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";

    String getOaid()
            throws RemoteException;

    boolean isSupported()
            throws RemoteException;

    public static abstract class DeviceIdStub extends Binder implements DeviceIdInterface {
        /**
         * A null binder gives null. Otherwise the in-process implementation is preferred, so
         * same-process calls skip parceling entirely.
         */
        public static DeviceIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DeviceIdInterface.DESCRIPTOR);
            // If the local object is missing or of another type, the call falls back to the proxy,
            // which talks to the binder through transactions.
            if (iin == null || !(iin instanceof DeviceIdInterface)) {
                return new DeviceIdProxy(obj);
            }
            return (DeviceIdInterface) iin;
        }

        public static class DeviceIdProxy implements DeviceIdInterface {
            /**
             * Every transact goes to this binder, and asBinder exposes it so the proxy can itself
             * be passed over Binder.
             */
            public IBinder mRemote;

            public DeviceIdProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getOaid()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DeviceIdInterface.DESCRIPTOR);
                    // Flags 0 makes the call synchronous. Code 1 must match the code the service
                    // handles for this method.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // This must run before the result is read, because it consumes the reply
                    // header and rethrows an exception the service reported.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSupported()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DeviceIdInterface.DESCRIPTOR);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // Booleans cross the wire as an int, so a reply of 1 (or any nonzero value)
                    // reads as true and 0 reads as false. Transaction code 3 above selects this
                    // call.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
