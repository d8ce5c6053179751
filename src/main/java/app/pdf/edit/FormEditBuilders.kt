package app.pdf.edit

import android.graphics.pdf.models.FormEditRecord

/** The platform's form edit records (Android 15 and its PDF extension 13), built in steps. */
object FormEditBuilders {
    /**
     * Nothing to set up: the builder needs no more than the extension check its caller makes
     * first.
     */
    @JvmStatic
    fun prepare() {
    }

    /** A record of an edit of [editType] on widget [widgetIndex] of page [pageNum]. */
    @JvmStatic
    fun newBuilder(editType: Int, pageNum: Int, widgetIndex: Int): FormEditRecord.Builder =
        FormEditRecord.Builder(editType, pageNum, widgetIndex)
}
