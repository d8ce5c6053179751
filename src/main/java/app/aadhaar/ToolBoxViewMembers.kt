package app.aadhaar

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.pdf.view.ToolBoxView

/*
 * ToolBoxView's own private members under the short names that ActionClickListener2 (its edit
 * button's click, moved out of the view) reads: a0 the edit click listener, W the shown document,
 * a(uri) the annotate intent for a document, b() hides the edit button with a "cannot edit" toast.
 */

private fun ToolBoxView.fieldValue(name: String): Any? =
    ToolBoxView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

internal val ToolBoxView.a0: View.OnClickListener?
    get() = fieldValue("editClickListener") as View.OnClickListener?

internal val ToolBoxView.W: Any?
    get() = fieldValue("pdfDocument")

internal fun ToolBoxView.a(uri: Uri): Intent =
    ToolBoxView::class.java.getDeclaredMethod("createAnnotationIntent", Uri::class.java)
        .apply { isAccessible = true }.invoke(this, uri) as Intent

internal fun ToolBoxView.b() {
    ToolBoxView::class.java.getDeclaredMethod("hideEditFabAndShowToast")
        .apply { isAccessible = true }.invoke(this)
}
