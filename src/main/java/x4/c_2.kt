package x4

import androidx.pdf.models.FormWidgetInfo

/** A form widget of a page ([info]), and [W] its index on the page. */
class c_2(@JvmField val info: FormWidgetInfo) {
    @JvmField
    val W: Int = info.widgetIndex
}
