package app.callbacks

import androidx.pdf.view.PdfView

/*
 * The steps PdfView takes when its double-tap zoom animation ends or is cancelled, as
 * AnimatorCallback kind 1 calls them: [f] tells the gesture listeners the new gesture state (0 is
 * idle), [x] shows or hides the selection menu for the new viewport, [j] updates which pages are
 * visible. The library keeps these private, so they are reached by name.
 */
internal fun PdfView.f(state: Int) {
    val method = PdfView::class.java.getDeclaredMethod("dispatchGestureStateChangedUnlessFastScroll", Int::class.javaPrimitiveType)
    method.isAccessible = true
    method.invoke(this, state)
}

internal fun PdfView.x() = step("updateSelectionActionModeVisibility")

internal fun PdfView.j() = step("maybeUpdatePageVisibility")

private fun PdfView.step(name: String) {
    val method = PdfView::class.java.getDeclaredMethod(name)
    method.isAccessible = true
    method.invoke(this)
}
