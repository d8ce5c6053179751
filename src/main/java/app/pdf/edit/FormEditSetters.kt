package app.pdf.edit

import android.graphics.Point
import android.graphics.pdf.models.FormEditRecord

/** What each kind of form edit carries, set on its record's builder. */
object FormEditSetters {
    /** A click at [point] in page coordinates. */
    @JvmStatic
    fun setClickPoint(builder: FormEditRecord.Builder, point: Point): FormEditRecord.Builder =
        builder.setClickPoint(point)

    /** The items chosen in a list or combo box. */
    @JvmStatic
    fun setSelectedIndices(builder: FormEditRecord.Builder, indices: IntArray): FormEditRecord.Builder =
        builder.setSelectedIndices(indices)

    /** The text of a text field. */
    @JvmStatic
    fun setText(builder: FormEditRecord.Builder, text: String?): FormEditRecord.Builder =
        builder.setText(text)
}
