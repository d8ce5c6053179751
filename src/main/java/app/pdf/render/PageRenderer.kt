package app.pdf.render

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import app.coroutines.flow.ErrorFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import pdf.PdfDocument

/**
 * Draws page [pageIndex] (of size [pageSize] at zoom 1) into a bitmap in [backgroundScope], at the
 * zoom asked for but no larger than [maxBitmapSizePx]; [onBitmapReady] is told when [bitmap] is
 * new, and failures go to [errorFlow].
 */
class PageRenderer(
    private val pageIndex: Int,
    private val pageSize: Point,
    private val pdfDocument: PdfDocument,
    private val backgroundScope: CoroutineScope,
    private val maxBitmapSizePx: Point,
    private val onBitmapReady: ProcessingCoroutine,
    private val errorFlow: ErrorFlow
) {
    var bitmap: Bitmap? = null
        private set

    private var bitmapZoom = 0F
    private var requestedZoom = 0F
    private var job: Job? = null

    /**
     * Draws the page for [zoom] unless a bitmap for it is drawn or being drawn. Nothing new is
     * drawn while [isFlinging]. The whole page is drawn, whatever part [viewArea] shows.
     */
    fun render(zoom: Float, viewArea: RectF, isFlinging: Boolean) {
        if (isFlinging) return
        if (job?.isActive == true && requestedZoom == zoom) return
        if (job?.isActive != true && bitmap != null && bitmapZoom == zoom) return
        job?.cancel()
        requestedZoom = zoom
        var width = pageSize.x * zoom
        var height = pageSize.y * zoom
        val scale = minOf(1F, maxBitmapSizePx.x / width, maxBitmapSizePx.y / height)
        width *= scale
        height *= scale
        job = backgroundScope.launch {
            try {
                val drawn = pdfDocument.renderPage(pageIndex, maxOf(1, width.toInt()), maxOf(1, height.toInt()))
                ensureActive()
                bitmap = drawn
                bitmapZoom = zoom
                onBitmapReady.invoke(pageIndex)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorFlow.emit(e)
            }
        }
    }

    fun close() {
        job?.cancel()
        job = null
        bitmap = null
    }
}
