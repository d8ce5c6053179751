/*
 * Abstract Binder base that registers itself under an interface descriptor and routes each
 * incoming transaction to one handler. The handler is picked by mRemoteVersion: 0 goes to
 * handleSecondary, 1 to handlePrimary, 2 to handleTertiary, and any other value to handleDefault.
 * handleTertiary returns false unless a subclass overrides it.
 */
package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements IInterface {
    public final int mRemoteVersion;

    public RemoteServiceStub(String interfaceDescriptor, int remoteVersion) {
        this.mRemoteVersion = remoteVersion;
        // attachInterface makes queryLocalInterface with the same descriptor return this object.
        attachInterface(this, interfaceDescriptor);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        int i = this.mRemoteVersion;
        return this;
    }

    public abstract boolean handleSecondary(int code, Parcel data, Parcel reply);

    public abstract boolean handlePrimary(int code, Parcel data, Parcel reply);

    public boolean handleTertiary(int code, Parcel data, Parcel reply) {
        return false;
    }

    public abstract boolean handleDefault(Parcel data, int code);

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        int i = this.mRemoteVersion;
        if (i == 0) {
            // Codes up to 16777215 are user call codes, so the caller must have written this
            // descriptor first; enforceInterface throws SecurityException when it does not match.
            // Higher codes go to Binder first, which handles its own system transactions, and only
            // unhandled ones reach the handler.
            if (code <= 16777215) {
                data.enforceInterface(getInterfaceDescriptor());
            } else if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
            return handleSecondary(code, data, reply);
        }
        if (i != 1) {
            if (i != 2) {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // handleDefault takes the parcel before the code, unlike the other handlers.
                return handleDefault(data, code);
            }
            if (code <= 16777215) {
                data.enforceInterface(getInterfaceDescriptor());
            } else if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
            return handleTertiary(code, data, reply);
        }
        // For example, version 1 and code 3 checks the descriptor and then returns
        // handlePrimary(3, data, reply).
        if (code <= 16777215) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return handlePrimary(code, data, reply);
    }
}
