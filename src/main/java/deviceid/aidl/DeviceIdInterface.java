/*
 * Binder client for a remote service that exposes a device id string and an enabled flag.
 * DeviceIdStub.asInterface turns an IBinder into this interface: it returns the local object when
 * the binder is in this process and otherwise wraps the binder in DeviceIdProxy. Each proxy call
 * writes the interface token, sends a transaction by its numeric code, rethrows any exception the
 * remote side reported, and reads one reply value.
 */
package deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    String getDeviceId() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    abstract class DeviceIdStub extends Binder implements DeviceIdInterface {
        public static DeviceIdInterface asInterface(IBinder binder) {
            // A null binder yields null, so callers must check the result.
            if (binder == null) {
                return null;
            }
            // This descriptor must match the one the service side declares, or the local lookup
            // fails.
            IInterface iInterface = binder.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            if (iInterface != null && (iInterface instanceof DeviceIdInterface)) {
                return (DeviceIdInterface) iInterface;
            }
            return new DeviceIdProxy(binder);
        }

        public static class DeviceIdProxy implements DeviceIdInterface {
            public IBinder remote;

            public DeviceIdProxy(IBinder linkedBinder) {
                remote = linkedBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                // Both parcels come from the system pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                String deviceId;
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // The transaction code selects the remote method and must match the service's
                    // numbering; flag 0 makes the call wait for the reply.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                boolean isEnable;
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The reply carries the flag as an int, where any nonzero value means true.
                    isEnable = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return isEnable;
            }
        }
    }
}
