package app.dispatch

import android.graphics.Rect
import androidx.cardview.widget.CardView

/*
 * The parts of a CardView that its own delegate (ActionDispatcher type 19) works with: [b0] the
 * shadow bounds, [a0] the content padding, and [a] the View padding under CardView's own
 * setPadding, which CardView ignores. The library keeps them package-private, so they are reached
 * by name.
 */
internal val CardView.b0: Rect get() = rect("mShadowBounds")

internal val CardView.a0: Rect get() = rect("mContentPadding")

private fun CardView.rect(name: String): Rect {
    val field = CardView::class.java.getDeclaredField(name)
    field.isAccessible = true
    return field.get(this) as Rect
}

/** Sets the padding as View.setPadding does, past CardView's override. */
internal fun CardView.a(left: Int, top: Int, right: Int, bottom: Int) {
    val int = Int::class.javaPrimitiveType
    // CardView's own accessor to super.setPadding.
    val method = CardView::class.java.getDeclaredMethod("access\$001", CardView::class.java, int, int, int, int)
    method.isAccessible = true
    method.invoke(null, this, left, top, right, bottom)
}
