/*
 * Bound service that returns a new PdfDocumentBinder each time onBind is called, whatever the
 * intent.
 */
package androidx.pdf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import binder.PdfDocumentBinder;

public final class PdfDocumentServiceImpl extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return new PdfDocumentBinder();
    }
}
