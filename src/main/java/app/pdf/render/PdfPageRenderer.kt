/*
 * Manages the rendering work for a single PDF page. update lazily creates a PageRenderer and asks
 * it to render for the current zoom and view area unless told to skip. On full updates it also
 * starts background jobs that pass page text and form widgets to the supplied callbacks. release
 * tears all of this down, so the next update starts from scratch.
 */
package app.pdf.render

import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import app.coroutines.flow.ErrorFlow
import app.util.AlertBuilder
import forms.FormWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pdf.PdfDocument
import pdf.PdfPageText

class PdfPageRenderer(
    private val pageIndex: Int,
    private val pageSize: Point,
    private val pdfDocument: PdfDocument,
    private val backgroundScope: CoroutineScope,
    private val maxBitmapSizePx: Point,
    private val onBitmapReady: ProcessingCoroutine,
    private val onFormWidgetReady: PersonalDetailsFragment,
    private val onPageTextReady: PersonalDetailsFragment,
    private val errorFlow: ErrorFlow,
    renderOnScroll: Boolean,
    widgets: List<FormWidget>,
    private val pdfFormFillingConfig: AlertBuilder,
    private val onBitmapCleared: ProcessingCoroutine
) {

    private var renderer: PageRenderer? = null
    private var renderJob: Job? = null
    private var pendingRender: String? = null

    private var textJob: Job? = null
    private var textResult: PdfPageText? = null

    private var formJob: Job? = null

    private val paint: Paint = Paint().apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
        alpha = 255
        isAntiAlias = true
        isDither = true
    }

    private val scratchRect = RectF()
    private val pageRect = RectF()
    private val clipRect = RectF()

    /**
     * Only a negative index is rejected here; no upper bound is checked against the document.
     */
    init {
        if (pageIndex < 0) {
            throw IllegalArgumentException("Invalid negative page")
        }
    }

    private var renderOnScroll: Boolean = renderOnScroll

    private var widgets = widgets
    /**
     * associateBy keeps the last widget for a repeated id, so duplicate ids collapse to one entry.
     */
    private var widgetsById = widgets.associateBy { it.id }

    fun loadFormWidgets() {
        if (!pdfDocument.supportsFeature(5)) {
            return
        }
        // Only one load at a time, and none once a result is present
        if (renderJob?.isActive == true || pendingRender != null) {
            return
        }
        // The completion handler clears renderJob only while it still holds this job, so an older
        // job finishing never wipes a newer reference.
        renderJob = backgroundScope.launch {
            onFormWidgetReady.invoke(pageIndex, pendingRender)
        }.also { job: Job -> job.invokeOnCompletion { if (renderJob === job) renderJob = null } }
    }

    fun release() {
        // onBitmapCleared fires only if a renderer existed, and it fires before that renderer is
        // closed.
        if (renderer != null) {
            onBitmapCleared.invoke(pageIndex)
        }
        renderer?.close()
        renderer = null
        // Clearing every result and job lets the next update rebuild the renderer and request text
        // again.
        pendingRender = null
        renderJob?.cancel(null)
        renderJob = null
        textResult = null
        textJob?.cancel(null)
        textJob = null
    }

    fun update(
        zoom: Float,
        viewArea: RectF,
        fullUpdate: Boolean,
        skipRender: Boolean,
    ) {

        // The renderer is built on the first update and built again after each release.
        if (renderer == null){
            renderer = PageRenderer(
                pageIndex,
                pageSize,
                pdfDocument,
                backgroundScope,
                maxBitmapSizePx,
                onBitmapReady,
                errorFlow
            )
        }

        if (!skipRender){
            renderer?.render(zoom, viewArea, false)
        }

        if (fullUpdate){

            // Text is requested at most once between releases: nothing starts while a text job is
            // active or once a result is stored.
            if (pdfDocument.supportsFeature(4) && textJob?.isActive != true && textResult == null) {

                textJob = backgroundScope.launch {
                    onPageTextReady.invoke(pageIndex, textResult)
                }.also { job: Job -> job.invokeOnCompletion { if (textJob === job) textJob = null } }
            }

            if (renderOnScroll){
                loadFormWidgets()
            }
        }
    }
}
