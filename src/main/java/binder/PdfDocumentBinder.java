package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import pdfremote.IPdfDocument;

/**
 * Service side of IPdfDocument, one per binding of PdfDocumentServiceImpl. It registers itself as
 * the local interface, so a client in the same process calls it directly, and answers the
 * transactions of a PdfDocumentProxy from another process.
 */
public class PdfDocumentBinder extends Binder implements IPdfDocument {

    public PdfDocumentBinder() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_CLOSE_DOCUMENT) {
            data.enforceInterface(DESCRIPTOR);
            closeDocument();
            reply.writeNoException();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * The binder keeps no document of its own (each binding gets a new binder, and the client
     * holds what it opened), so closing has nothing to release on this side.
     */
    @Override
    public void closeDocument() {
    }
}
