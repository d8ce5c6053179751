package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: {@link #c0()} starts a call's data parcel with the interface
 * token, {@link #d0(Parcel, int)} makes the call and reads the remote exception, if any.
 */
public class k6_2 implements IInterface {
    /** The remote binder. */
    public final IBinder l;
    /** The interface descriptor written as token at the start of each call. */
    public final String m;
    /** The version of the interface. */
    public final int n;

    public k6_2(IBinder binder, String descriptor, int version) {
        this.l = binder;
        this.m = descriptor;
        this.n = version;
    }

    @Override
    public IBinder asBinder() {
        return l;
    }

    public final Parcel c0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(m);
        return data;
    }

    public final void d0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            l.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
