package app.flow

import android.content.Context
import kotlinx.coroutines.coroutineScope

/**
 * Saves a Base64 PDF (a loan document) to the cache as "<fileName>_<n>.pdf", replacing older
 * copies, then opens it under header (see PdfTaskCoroutine kind 4 and PdfSavedHandler).
 */
suspend fun savePdf(context: Context, pdfContent: String, fileName: String, header: String) {
    coroutineScope {
        PdfTaskCoroutine(context, pdfContent, fileName, header, 4).invoke(this)
    }
}
