package pdfremote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The document interface of the PDF service (PdfDocumentServiceImpl), in the form an AIDL
 * interface takes: in the service's own process the binder is the interface itself
 * (binder.PdfDocumentBinder), elsewhere calls go through PdfDocumentProxy.
 */
public interface IPdfDocument extends IInterface {
    String DESCRIPTOR = "pdfremote.IPdfDocument";

    /** Transaction code of closeDocument. */
    int TRANSACTION_CLOSE_DOCUMENT = android.os.IBinder.FIRST_CALL_TRANSACTION;

    /** Ends the client's use of the document it had open through this binding. */
    void closeDocument() throws RemoteException;
}
