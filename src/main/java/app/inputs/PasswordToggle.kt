package app.inputs

import android.widget.EditText

/** A password field with a show/hide icon; the icon follows whether the text is masked. */
interface PasswordToggle {
    val editText: EditText?

    fun refreshIconState()
}
