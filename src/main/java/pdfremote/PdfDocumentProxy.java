package pdfremote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of IPdfDocument for a binder of another process: each call is a transaction on remote. */
public class PdfDocumentProxy implements IPdfDocument {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void closeDocument() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(TRANSACTION_CLOSE_DOCUMENT, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
