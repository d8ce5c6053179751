package pdf

import android.graphics.Bitmap
import java.io.Closeable

/** An open PDF document as the page views use it. */
interface PdfDocument : Closeable {
    val pageCount: Int

    /** Whether the document offers [feature] ([FEATURE_PAGE_TEXT], [FEATURE_FORM_WIDGETS]). */
    fun supportsFeature(feature: Int): Boolean

    /** Draws page [pageIndex] whole into a new bitmap of [width] x [height] pixels. */
    suspend fun renderPage(pageIndex: Int, width: Int, height: Int): Bitmap

    companion object {
        /** The text of a page can be read. */
        const val FEATURE_PAGE_TEXT = 4

        /** The document has fillable form widgets. */
        const val FEATURE_FORM_WIDGETS = 5
    }
}
