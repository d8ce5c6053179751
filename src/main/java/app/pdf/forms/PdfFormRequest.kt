package app.pdf.forms

import android.graphics.PointF

/**
 * An edit of form widget [widgetIndex] on page [pageNum]: [editType] 0 a click at [clickPoint],
 * 1 choosing the items [selectedIndices], 2 setting [text].
 */
data class PdfFormRequest(
    val pageNum: Int,
    val widgetIndex: Int,
    val editType: Int,
    val clickPoint: PointF? = null,
    val selectedIndices: List<Int>? = null,
    val text: String? = null
)
