package selection

import android.widget.TextView

/** The selected part of a text view's text, which the text action menu works on. */
class TextSelection(val view: TextView) {
    /** The selected text; empty when nothing is selected. */
    val text: CharSequence
        get() {
            val start = minOf(view.selectionStart, view.selectionEnd)
            val end = maxOf(view.selectionStart, view.selectionEnd)
            return if (start < 0 || start == end) "" else view.text.subSequence(start, end)
        }
}
