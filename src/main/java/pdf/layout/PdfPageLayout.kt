/*
 * Lays out pages two per row, with even indices in the left column and odd ones in the right, and
 * keeps each row's top and bottom in parallel arrays. updatePageSize takes in page sizes: it
 * widens the columns, extends rows up to lastPage, and pushes later rows down when a placed page
 * grows. getVisiblePages binary-searches these arrays to turn a viewport into a page range, and
 * getPageBounds turns an index into a centred rectangle. totalHeight estimates unmeasured rows
 * from the last measured one.
 */
package pdf.layout

import android.graphics.Point
import android.graphics.RectF
import android.os.Parcel
import android.util.Range
import java.util.Arrays
import kotlin.math.abs

/**
 * A two column layout
 * while still allowing the total height/width computation
 * in an efficient way.
 */
class PdfPageLayout(
    private val verticalSpacing: Float,
    private val horizontalSpacing: Float,
    initialOffset: Float,
    private val pageCount: Int
) : ParcelableLayout {
    /**
     * -1 means nothing is laid out yet; lastRow() then clamps to row 0.
     */
    private var lastPage = -1

    private var leftColumnWidth = 0F
    private var rightColumnWidth = 0F
    private var reservedSize = 0F

    /**
     * Rounds up for two pages per row, so 5 pages give 3 rows.
     */
    private val rowCount: Int = if (pageCount % 2 == 0) {
        pageCount / 2
    } else {
        pageCount / 2 + 1
    }

    /**
     * Initializers run in declaration order, so these checks run before the arrays are sized and
     * before rowTops[0] is written.
     */
    init {
        require(pageCount > 0) {"Empty PDF!"}
        require(verticalSpacing >= 0) {"Invalid vertical spacing!"}
        require(horizontalSpacing >= 0) {"Invalid horizontal spacing!"}
    }

    private val rowBottoms = FloatArray(rowCount)
    private val rowTops = FloatArray(rowCount)

    init {
        rowTops[0] = initialOffset
    }

    private fun layoutPage(index: Int, pageHeight: Int) {
        var row = index / 2
        rowBottoms[row] = maxOf(rowBottoms[row], rowTops[row] + pageHeight)
        var pageBottom = rowBottoms[row]
        row += 1
        if (row < rowCount) {
            rowTops[row] = pageBottom + verticalSpacing
        }
        lastPage = index
    }

    private fun lastRow(): Int = maxOf(0, lastPage / 2)

    override fun updatePageSize(
        pageIndex: Int,
        pageDimension: Point
    ) {
        require(pageIndex in 0 until pageCount) {"Page out of range"}
        require(pageDimension.y >= 0 && pageDimension.x >= 0) {"Negative size page"}

        //update our columns sizes
        if (pageIndex % 2 == 0) {
            leftColumnWidth = maxOf(leftColumnWidth, pageDimension.x.toFloat())
        } else {
            rightColumnWidth = maxOf(rightColumnWidth, pageDimension.x.toFloat())
        }

        // Placed rows only grow. The delta is added to every later laid-out row and to the next
        // pending top, so a bottom moving from 100 to 120 moves each of them 20 lower.
        if (pageIndex < lastPage) { //Page update message
            val row = pageIndex / 2
            val oldBottom = rowBottoms[row]
            rowBottoms[row] = maxOf(oldBottom, rowTops[row] + pageDimension.y)
            val delta = rowBottoms[row] - oldBottom
            if (delta != 0F) {

                for(i in (row+1)..lastRow()) {
                    rowTops[i] += delta
                    rowBottoms[i] += delta
                }

                if(lastRow() + 1 < rowCount) {
                    rowTops[lastRow() + 1] += delta
                }
            }

        } else if (pageIndex > lastPage + 1) {
            //Oh oh we did not process the previous pages yet!
            for(i in (lastPage + 1) until pageIndex) {
                // Skipped pages borrow this page's height as an estimate.
                layoutPage(i, pageDimension.y)
            }
            layoutPage(pageIndex, pageDimension.y)
        } else {//New page is the logical next page to lay out
            layoutPage(pageIndex, pageDimension.y)
        }
    }

    override fun getVisiblePages(
        viewport: RectF,
        useTarget: Boolean
    ): VisiblePages {
        // The viewport starts below the last measured row, so that row's pages are returned with
        // the flag set to true.
        if (viewport.top > rowBottoms[lastRow()]) {//We are past the last page
            val start = lastRow() * 2
            val end = minOf(start + 1, pageCount - 1)
            return VisiblePages(Range(start, end), true)
        }
        val bounds = if (useTarget) rowBottoms else rowTops
        val otherBounds = if (useTarget) rowTops else rowBottoms

        //We use abs to get the current index
        val start = abs(Arrays.binarySearch(bounds, 0, lastRow() + 1, viewport.top) + 1)
        // binarySearch gives -p-1 for a miss at insertion point p, so abs(r + 1) is p, or i + 1 on
        // a hit at i. With useTarget, rowBottoms 100, 210, 320 and a top of 150 give row 1.
        val end = abs(Arrays.binarySearch(otherBounds, 0, lastRow() + 1, viewport.bottom) + 1) - 1
        if (end < start) {//We found nothing using the target layout

            // No row fell in range, so the pages of the last row whose top is at or before the
            // centre are used.
            val centerY = (viewport.top + viewport.bottom) / 2

            //We find where the center lies
            var centerRow = abs(Arrays.binarySearch(rowTops, 0, lastRow() + 1, centerY) + 1) - 1
            centerRow = maxOf(0, centerRow)
            //We always get 2 pages, the one on the left and the right
            val startPage = centerRow * 2
            val endPage = minOf(startPage + 1, pageCount - 1)

            return VisiblePages(Range(startPage, endPage), false)
        } else {//We found the wanted pages
            //From the left page of the first row to the right page of the last row
            val startPage = start * 2
            // An odd page count clips the last right page, so row 2 of 5 pages ends at page 4.
            val endPage = minOf(end * 2 + 1, pageCount - 1)

            return VisiblePages(Range(startPage, endPage), false)
        }
    }

    override fun getPageBounds(
        viewport: RectF,
        pageIndex: Int,
        pageDimension: Point
    ): RectF {
        val top = rowTops[pageIndex / 2]
        val bottom = top + pageDimension.y
        // A viewport 1000 wide with a total width of 800 leaves 100 on each side.
        val leftOverSpace = maxOf(0F, viewport.width() - totalWidth)/2F
        //Center pages
        val left = if (pageIndex % 2 == 0) {
            // Left pages are right-aligned to the column edge, so both columns meet at the gap.
            leftOverSpace + leftColumnWidth - pageDimension.x
        } else {
            leftOverSpace + leftColumnWidth + horizontalSpacing
        }

        val right = left + pageDimension.x

        return RectF(left, top, right, bottom)
    }

    override val totalHeight: Float
        get() = if (lastPage < 0) {
            0F
        } else if (lastPage == pageCount - 1) {
            verticalSpacing + rowBottoms[lastRow()]
        } else {
            // Unmeasured rows are assumed to be as tall as the last measured one plus spacing: 5
            // rows, with row 1 spanning 110 to 210 and spacing 10, give 3 * 110 + 210 = 540.
            val upHeight = rowBottoms[lastRow()]
            val downHeight = rowBottoms[lastRow()] - rowTops[lastRow()] + verticalSpacing
            (rowCount - 1 - lastRow()) * downHeight + upHeight
        }

    override val totalWidth: Float
        get() = if (pageCount != 1 && rightColumnWidth != 0f) {
            horizontalSpacing + leftColumnWidth + rightColumnWidth
        } else {
            leftColumnWidth
        }

    companion object {
        @JvmField
        val CREATOR = PdfPageLayoutCreator()
    }

    override fun describeContents(): Int = 0;

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel reads are positional, so these fields must be read back in this order.
        out.writeInt(pageCount)
        out.writeFloat(verticalSpacing)
        out.writeFloat(horizontalSpacing)
        out.writeInt(lastPage)
        out.writeFloat(leftColumnWidth)
        out.writeFloat(rightColumnWidth)
        out.writeFloat(reservedSize)
        out.writeFloatArray(rowBottoms)
        out.writeFloatArray(rowTops)
    }

}
