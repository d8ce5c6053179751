package app.pdf.document

import android.graphics.Rect
import android.graphics.pdf.models.FormEditRecord
import android.util.Size

/** The calls a document answers for the viewer's page requests. */
interface IPdfDocument {
    /** Opens page [pageIndex]: its size in points. */
    fun loadPage(pageIndex: Int): Size

    /** Applies [record] to page [pageNum]; the areas of the page that changed. */
    fun applyFormEdit(pageNum: Int, record: FormEditRecord): List<Rect>
}
