/*
 * Wraps a platform PdfRendererPreV page behind the PdfPageOps interface, fixing its width and
 * height when the wrapper is created. Most calls pass straight through to the page; the two render
 * methods first convert the app's render parameters and hand off to NativeRenderer. A closed flag,
 * set by close, makes only those render methods throw IllegalStateException afterwards.
 */
package app.pdf.render2

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.pdf.PdfRendererPreV
import android.graphics.pdf.component.PdfAnnotation
import android.graphics.pdf.content.PdfPageGotoLinkContent
import android.graphics.pdf.content.PdfPageImageContent
import android.graphics.pdf.content.PdfPageLinkContent
import android.graphics.pdf.content.PdfPageTextContent
import android.graphics.pdf.models.FormEditRecord
import android.graphics.pdf.models.FormWidgetInfo
import android.graphics.pdf.models.PageMatchBounds
import android.graphics.pdf.models.selection.PageSelection
import android.graphics.pdf.models.selection.SelectionBoundary
import android.util.Pair
import app.convert.RenderParamsConverter
import app.geometry.ViewFinder
import app.render.DraftEditRange

class PdfPageWrapper(val page: PdfRendererPreV.Page) : PdfPageOps {

    override val pageWidth: Int = page.width
    override val pageHeight: Int = page.height
    /**
     * Set by close and read only by the two render methods.
     */
    var closed = false

    override fun renderToBitmap(bitmap: Bitmap, params: DraftEditRange) {
        check(!closed) { "Page is closed" }
        val nativeParams = RenderParamsConverter.convert(params)
        NativeRenderer.renderToBitmap(page, bitmap, nativeParams)
    }

    /**
     * The matrix maps the requested page region of width by height at pageX, pageY onto the bitmap
     * using the page size captured at construction.
     */
    override fun renderToBitmapScaled(bitmap: Bitmap, pageX: Int, pageY: Int, width: Int, height: Int, params: DraftEditRange) {
        val matrix = ViewFinder.computeMatrix(pageX, pageY, width, height, pageWidth, pageHeight)
        check(!closed) { "Page is closed" }
        val nativeParams = RenderParamsConverter.convert(params)
        NativeRenderer.renderToBitmapScaled(page, bitmap, matrix, nativeParams)
    }

    override fun getTextContents2(): List<PdfPageTextContent> {
        return page.textContents
    }

    override fun getImageContents2(): List<PdfPageImageContent> {
        return page.imageContents
    }

    override fun getLinkContents2(): List<PdfPageLinkContent> {
        return page.linkContents
    }

    override fun getGotoLinks2(): List<PdfPageGotoLinkContent> {
        return page.gotoLinks
    }

    override fun getPageAnnotations2(): List<Pair<Int, PdfAnnotation>> {
        return page.pageAnnotations
    }

    override fun addPageAnnotation(annotation: PdfAnnotation): Int {
        return page.addPageAnnotation(annotation)
    }

    override fun updatePageAnnotation(index: Int, annotation: PdfAnnotation): Boolean {
        return page.updatePageAnnotation(index, annotation)
    }

    override fun removePageAnnotation(index: Int) {
        page.removePageAnnotation(index)
    }

    override fun getFormWidgetInfos2(widgetTypes: IntArray): List<FormWidgetInfo> {
        return page.getFormWidgetInfos(widgetTypes)
    }

    override fun getAllFormWidgetInfos(): List<FormWidgetInfo> {
        return page.formWidgetInfos
    }

    override fun selectContent(start: SelectionBoundary, end: SelectionBoundary): PageSelection? {
        return page.selectContent(start, end)
    }

    override fun applyEdit2(editRecord: FormEditRecord): List<Rect> {
        return page.applyEdit(editRecord)
    }

    override fun getTopPageObjectAtPosition(point: PointF, types: IntArray): Pair<*, *>? {
        return page.getTopPageObjectAtPosition(point, types)
    }

    override fun searchText2(query: String): List<PageMatchBounds> {
        return page.searchText(query)
    }

    /**
     * The flag is set before the page is closed, so later render calls fail the closed check
     * instead of reaching the closed page.
     */
    override fun close() {
        closed = true
        page.close()
    }
}
