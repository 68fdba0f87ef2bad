/*
 * Client-side Binder interface for a remote service that returns a device identifier string.
 * asInterface returns the local object when the binder is in this process and implements this
 * type; otherwise it wraps the binder in Proxy. The proxy's getDeviceId makes a blocking
 * transaction and reads back one string.
 */
package deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;

    static abstract class Stub extends Binder implements DeviceIdService {
        public static DeviceIdService asInterface(IBinder service) {
            if (service == null) return null;
            String desc = "com.samsung.android.deviceidservice.IDeviceIdService";
            IInterface iin = service.queryLocalInterface(desc);
            if (iin != null && iin instanceof DeviceIdService) {
                return (DeviceIdService) iin;
            }
            return new Proxy(service);
        }

        public static class Proxy implements DeviceIdService {
            public IBinder remote;
            public Proxy(IBinder r) { remote = r; }

            @Override
            public String getDeviceId() throws RemoteException {
                // Both parcels are recycled in finally, so they return to the pool even when
                // transact or readException throws.
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Flags 0 make a synchronous call; readException rethrows any remote exception
                    // before the string is read.
                    remote.transact(1, in, out, 0);
                    out.readException();
                    return out.readString();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
