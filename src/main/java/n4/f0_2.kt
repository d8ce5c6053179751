package n4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfRenderer
import android.graphics.pdf.models.FormEditRecord
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Size
import android.util.SparseArray
import app.pdf.document.IPdfDocument
import java.io.FileNotFoundException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import t4.PageMatchBounds2

/**
 * A PDF document open in this process through the platform [renderer]. The renderer serves one
 * call at a time, so every request goes through [r], which runs its block under a lock.
 */
class f0_2 private constructor(
    private val descriptor: ParcelFileDescriptor,
    internal val renderer: PdfRenderer
) : PdfDocument, IPdfDocument {

    private val lock = Mutex()

    override val pageCount: Int
        get() = renderer.pageCount

    /** Runs the request [block] on this document, after any request already running on it. */
    suspend fun r(block: suspend (IPdfDocument) -> Any?): Any? = lock.withLock { block(this) }

    override fun loadPage(pageIndex: Int): Size =
        renderer.openPage(pageIndex).use { page -> Size(page.width, page.height) }

    override fun applyFormEdit(pageNum: Int, record: FormEditRecord): List<Rect> =
        renderer.openPage(pageNum).use { page -> page.applyEdit(record) }

    override fun supportsFeature(feature: Int): Boolean = when (feature) {
        pdf.PdfDocument.FEATURE_PAGE_TEXT -> true
        pdf.PdfDocument.FEATURE_FORM_WIDGETS -> renderer.pdfFormType != PdfRenderer.PDF_FORM_TYPE_NONE
        else -> false
    }

    /**
     * The form widgets of a page, or null when the document has no form. The platform's widget
     * records are handed to androidx.pdf's through their common parcel form.
     */
    fun C(pageIndex: Int): List<x4.c_2>? {
        if (!supportsFeature(pdf.PdfDocument.FEATURE_FORM_WIDGETS)) return null
        return renderer.openPage(pageIndex).use { page ->
            page.formWidgetInfos.map { info ->
                val parcel = android.os.Parcel.obtain()
                try {
                    info.writeToParcel(parcel, 0)
                    parcel.setDataPosition(0)
                    x4.c_2(androidx.pdf.models.FormWidgetInfo.CREATOR.createFromParcel(parcel))
                } finally {
                    parcel.recycle()
                }
            }
        }
    }

    override suspend fun renderPage(pageIndex: Int, width: Int, height: Int): Bitmap =
        r(a0_2(null, PageBitmapSource(pageIndex, this), Size(width, height), this)) as Bitmap

    /** The matches of [query] on every page, keyed by page; pages without a match are left out. */
    @Suppress("UNCHECKED_CAST")
    suspend fun search(query: String): SparseArray<List<PageMatchBounds2>> = r {
        val matches = SparseArray<List<PageMatchBounds2>>()
        for (index in 0 until renderer.pageCount) {
            val found = renderer.openPage(index).use { page -> page.searchText(query) }
            if (found.isNotEmpty()) {
                matches.put(index, found.map { PageMatchBounds2(it.bounds, it.textStartIndex) })
            }
        }
        matches
    } as SparseArray<List<PageMatchBounds2>>

    override fun close() {
        renderer.close()
        descriptor.close()
    }

    companion object {
        /**
         * Opens the PDF at [uri] with [password] (null when it has none). A document that needs a
         * password, or a wrong one, throws SecurityException; a damaged one IOException.
         */
        @JvmStatic
        fun open(context: Context, uri: Uri, password: String?): f0_2 {
            val descriptor = context.contentResolver.openFileDescriptor(uri, "r")
                ?: throw FileNotFoundException(uri.toString())
            try {
                val renderer = if (password == null) {
                    PdfRenderer(descriptor)
                } else {
                    PdfRenderer(descriptor, LoadParams.Builder().setPassword(password).build())
                }
                return f0_2(descriptor, renderer)
            } catch (e: Exception) {
                descriptor.close()
                throw e
            }
        }
    }
}
