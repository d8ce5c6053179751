package app.pdf.render2

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.pdf.content.PdfPageGotoLinkContent
import android.graphics.pdf.content.PdfPageImageContent
import android.graphics.pdf.content.PdfPageLinkContent
import android.graphics.pdf.content.PdfPageTextContent
import android.graphics.pdf.models.FormEditRecord
import android.graphics.pdf.models.FormWidgetInfo
import android.graphics.pdf.models.PageMatchBounds
import android.graphics.pdf.models.selection.PageSelection
import android.graphics.pdf.models.selection.SelectionBoundary
import app.render.DraftEditRange

/**
 * One open page of a platform PDF renderer, whichever renderer opened it: its size, drawing, its
 * contents, search and selection, and its form widgets. The page's annotations and page objects
 * (PdfPageWrapper) are platform calls of a later SDK than the one the app builds against, so they
 * are not part of it.
 */
interface PdfPageOps : AutoCloseable {
    val pageWidth: Int
    val pageHeight: Int

    /** Draws the whole page into [bitmap]. */
    fun renderToBitmap(bitmap: Bitmap, params: DraftEditRange)

    /** Draws into [bitmap] the [width] x [height] part of the page at ([pageX], [pageY]). */
    fun renderToBitmapScaled(bitmap: Bitmap, pageX: Int, pageY: Int, width: Int, height: Int, params: DraftEditRange)

    fun getTextContents2(): List<PdfPageTextContent>
    fun getImageContents2(): List<PdfPageImageContent>
    fun getLinkContents2(): List<PdfPageLinkContent>
    fun getGotoLinks2(): List<PdfPageGotoLinkContent>

    /** The form widgets of the given types. */
    fun getFormWidgets(widgetTypes: IntArray): List<FormWidgetInfo>

    fun getAllFormWidgetInfos(): List<FormWidgetInfo>

    fun selectContent(start: SelectionBoundary, end: SelectionBoundary): PageSelection?

    /** Applies a form edit; the areas of the page that changed. */
    fun applyEdit(editRecord: FormEditRecord): List<Rect>

    fun searchText2(query: String): List<PageMatchBounds>

    override fun close()
}
