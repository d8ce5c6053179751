package app.aadhaar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Watches one box of the six-digit OTP row (kind 0). A digit typed into a box moves focus to the
 * next box, and the last box hides the keyboard; clearing a box moves focus back to the previous
 * one.
 */
class FocusTextWatcher(
    val index: Int,
    val kind: Int,
    val boxes: List<EditText>,
    val fragment: AadhaarOtpFragment2
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val length = s?.length ?: 0
        if (length >= 1) {
            if (index < boxes.size - 1) {
                boxes[index + 1].requestFocus()
            } else {
                val box = boxes[index]
                val imm = fragment.requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(box.windowToken, 0)
                box.clearFocus()
            }
        } else if (index > 0) {
            boxes[index - 1].requestFocus()
        }
    }
}
