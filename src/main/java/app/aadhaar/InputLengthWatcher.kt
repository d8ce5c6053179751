/*
 * Watches a text field and, once the typed text reaches a length set by the mode, hides the soft
 * keyboard and clears focus from the fragment's Aadhaar number field. Only afterTextChanged acts;
 * the other TextWatcher callbacks are empty, so nothing happens while an edit is in progress.
 */
package app.aadhaar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager

class InputLengthWatcher(
    private val fragment: AadhaarOtpFragment,
    private val mode: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //Do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // Mode 0 acts at exactly 12 characters and any other mode at exactly 5, so a paste that
        // jumps past the limit (say from 10 to 13 characters) never triggers the hide.
        when (mode) {
            0 -> {
                if (s != null) {
                    if(s.length == 12) {
                        // if length is 12, close the keyboard automatically
                        val view = fragment.binding.etAadharNumber
                        val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // hideSoftInputFromWindow takes a window token, so the Aadhaar field's
                        // token closes the keyboard for the whole window, whichever field is being
                        // typed in.
                        imm.hideSoftInputFromWindow(view.windowToken, 0)

                        // Clearing focus leaves the field without an active cursor once the full
                        // number has been entered.
                        fragment.binding.etAadharNumber.clearFocus()
                    }
                }
            }
            else -> {
                if (s != null) {
                    if(s.length == 5) {
                        // if length is 5, close the keyboard automatically
                        val view = fragment.binding.etAadharNumber
                        val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)

                        // This mode also clears focus from the Aadhaar field, whichever field this
                        // watcher is attached to.
                        fragment.binding.etAadharNumber.clearFocus()
                    }
                }
            }
        }
    }

    private fun skipFirstChange(
        start: Int,
        count: Int,
        after: Int,
        s: CharSequence
    ) {
    }

    private fun skipSecondChange(
        start: Int,
        count: Int,
        after: Int,
        s: CharSequence
    ) {
    }

    private fun skipThirdChange(
        start: Int,
        count: Int,
        after: Int,
        s: CharSequence
    ) {
    }

    private fun skipFourthChange(
        start: Int,
        count: Int,
        after: Int,
        s: CharSequence
    ) {
    }

}
