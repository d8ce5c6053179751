package n4

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.util.Size
import app.pdf.document.IPdfDocument
import kotlin.coroutines.Continuation

/**
 * Block run on document [document] (through its r): draws the page of [source] whole into a new
 * white bitmap of [size]. The continuation slot is unused (callers pass null).
 */
class a0_2(
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @JvmField val source: PageBitmapSource,
    @JvmField val size: Size,
    @JvmField val document: f0_2
) : suspend (IPdfDocument) -> Any? {

    override suspend fun invoke(open: IPdfDocument): Any? {
        document.renderer.openPage(source.pageNum).use { opened ->
            val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            opened.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            return bitmap
        }
    }
}
