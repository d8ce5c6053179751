package pdf.layout

import android.graphics.Point
import android.graphics.RectF
import android.os.Parcelable

/** Places the pages of a document, given each page's size as it becomes known; kept across restarts as a Parcelable. */
interface ParcelableLayout : Parcelable {
    /** Records the size of page [pageIndex]. */
    fun updatePageSize(pageIndex: Int, pageDimension: Point)

    /** The pages that [viewport] shows; [useTarget] also counts pages it only partly shows. */
    fun getVisiblePages(viewport: RectF, useTarget: Boolean): VisiblePages

    /** Where page [pageIndex] of size [pageDimension] lies in content coordinates. */
    fun getPageBounds(viewport: RectF, pageIndex: Int, pageDimension: Point): RectF

    val totalHeight: Float
    val totalWidth: Float
}
