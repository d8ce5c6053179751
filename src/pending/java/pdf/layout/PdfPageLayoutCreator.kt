package pdf.layout

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import kotlin.math.roundToInt

/**
 * Reads a PdfPageLayout back in the order writeToParcel wrote it, and rebuilds it by laying out
 * again every page that was placed: each page gets its column's width and its row's height, which
 * gives the same rows and columns.
 */
class PdfPageLayoutCreator : Parcelable.Creator<PdfPageLayout> {
    override fun createFromParcel(source: Parcel): PdfPageLayout {
        val pageCount = source.readInt()
        val verticalSpacing = source.readFloat()
        val horizontalSpacing = source.readFloat()
        val lastPage = source.readInt()
        val leftColumnWidth = source.readFloat()
        val rightColumnWidth = source.readFloat()
        source.readFloat() // reserved size, unused
        val rowBottoms = source.createFloatArray()!!
        val rowTops = source.createFloatArray()!!
        val layout = PdfPageLayout(verticalSpacing, horizontalSpacing, rowTops[0], pageCount)
        for (page in 0..lastPage) {
            val row = page / 2
            val width = if (page % 2 == 0) leftColumnWidth else rightColumnWidth
            val height = rowBottoms[row] - rowTops[row]
            layout.updatePageSize(page, Point(width.roundToInt(), height.roundToInt()))
        }
        return layout
    }

    override fun newArray(size: Int): Array<PdfPageLayout?> = arrayOfNulls(size)
}
