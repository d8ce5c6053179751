/*
 * Passes the binder, interface descriptor and version straight to its parent constructor and adds
 * nothing else.
 */
package ipc.binder;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.k6_2;

public final class ServiceBinderProxy extends k6_2 {
    public ServiceBinderProxy(IBinder binder, String interfaceDescriptor, int version) {
        super(binder, interfaceDescriptor, version);
    }
}
