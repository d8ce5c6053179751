package app.inputs

import android.widget.EditText

/** A text field with a clear-text icon; the icon follows whether the field holds text. */
interface ClearableInput {
    val editText: EditText?

    fun refreshIconState()
}
