package pdf.layout

import android.util.Range

/** The pages a viewport shows; [pastEnd] when it lies below the last page laid out so far. */
data class VisiblePages(val pages: Range<Int>, val pastEnd: Boolean)
