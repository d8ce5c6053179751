/*
 * Routes text changes from several unrelated inputs through one TextWatcher, with the integer mode
 * choosing both the handler and the type that target is cast to. During typing, mode 1 strips
 * non-digits from a phone field, 2 passes the text to a function, 3 runs a PDF search, 4 updates a
 * SearchView and filters its suggestions, and any other value clears a password error, while mode
 * 0 does nothing. After an edit, modes 0 and 1 hide the keyboard once a PAN or phone field holds
 * 10 characters. A target of the wrong type for its mode throws ClassCastException on the first
 * change.
 */
package app.aadhaar

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.appcompat.widget.SearchView
import app.search.PdfSession
import com.google.android.material.textfield.TextInputLayout
import com.torlano.R
import com.torlano.ui.MobileNumberActivity
import password.PasswordHolder
import suggestions.SuggestionController
import suggestions.SuggestionFilterCallback
import java.util.regex.Pattern

// One watcher for several inputs; mode selects what kind of object target is.
class AadhaarTextWatcher(val mode: Int, val target: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {}
            1 -> onPhoneNumberTextChanged(start, before, count, s)
            2 -> onCallbackTextChanged(start, before, count, s)
            3 -> onPdfSearchTextChanged(start, before, count, s)
            4 -> onSearchViewTextChanged(start, before, count, s)
            else -> onPasswordTextChanged(start, before, count, s)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> onPanNumberEdited(s)
            1 -> onPhoneNumberEdited(s)
            else -> {}
        }
    }

    private fun onPasswordTextChanged(
        start: Int,
        before: Int,
        count: Int,
        text: CharSequence?
    ) {
        // Called when text is being changed
        (target as PasswordHolder).apply {
            // The error is cleared once and the flag is reset, so later keystrokes skip the view
            // lookup until something sets hasError again.
            if (dialog.hasError) {
                dialog.hasError = false
                dialog.rootView.findViewById<TextInputLayout>(R.id.pdf_password_layout).error =
                    null
            }
        }
    }

    /**
     * Every keystroke starts a new search with the whole current text, not just the inserted
     * characters.
     */
    private fun onPdfSearchTextChanged(
        start: Int,
        before: Int,
        count: Int,
        text: CharSequence?
    ) {
        (target as PdfSession).controller.search(
            text.toString(),
            PdfSession.wrapView(target._pdfView)
        )
    }

    private fun onSearchViewTextChanged(
        start: Int,
        before: Int,
        count: Int,
        text: CharSequence?
    ) {
        // Update the search field's buttons and notify its query listener
        (target as SearchView).apply {
            W0 = n0.text
            val isEmpty = TextUtils.isEmpty(W0)
            v(!isEmpty)
            u0.visibility = if (U0 && !N0 && isEmpty) {
                s0.visibility = View.GONE
                View.VISIBLE
            } else View.GONE
            r()
            u()
            // Filtering only runs when I0 is set and the text differs from V0, which still holds
            // the previous text because it is reassigned only after this block.
            if (I0 != null && !TextUtils.equals(text, V0)) {
                // Filter the suggestion list for the new query
                val str = text!!.toString()
                val controller = I0 as SuggestionController
                if (TextUtils.isEmpty(str)) {
                    (controller.suggestionList.adapter as ArrayAdapter<*>).filter.filter(null)
                } else {
                    (controller.suggestionList.adapter as ArrayAdapter<*>).filter.filter(str)
                }
                // The empty view follows the count once filtering completes, in the callback.
                (controller.suggestionList.adapter as ArrayAdapter<*>).filter
                    .filter(str, SuggestionFilterCallback(controller))
            }
            V0 = text!!.toString()
        }
    }

    private fun onPhoneNumberTextChanged(
        start1: Int,
        before1: Int,
        count1: Int,
        s: CharSequence?
    ) {
        val activity = target as MobileNumberActivity
        // consentChecked acts as a reentrancy guard here: setText below fires this watcher again,
        // and the flag makes that nested call return at once.
        if (activity.consentChecked) {
            return
        }
        val inputString = s.toString()
        val pattern = Pattern.compile("[^0-9]")
        val matcher = pattern.matcher(inputString)

        val digitsOnly = matcher.replaceAll("")
        // Example: if typing makes the field 98a7, the digits-only copy is 987, so the field is
        // rewritten to 987 and the cursor moves to position 3. Text that is already all digits is
        // left untouched.
        if (inputString!= digitsOnly) {
            activity.consentChecked = true
            activity.binding.editText.setText(digitsOnly)
            activity.binding.editText.setSelection(digitsOnly.length)
            activity.consentChecked = false
        }
    }

    /**
     * At runtime the cast only checks that target is a function. The lambda receives the full
     * current text on each change, and its return value is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onCallbackTextChanged(
        start: Int,
        before: Int,
        count: Int,
        text: CharSequence?
    ) {
        (target as (String) -> Any?).invoke(text.toString())
    }

    private fun onPhoneNumberEdited(s: Editable?) {
        val activity = target as MobileNumberActivity
        // Only a length of exactly 10 triggers this, so an 11th character or deleting below 10
        // does nothing, and the keyboard closes again each time the length returns to 10.
        if (s?.length == 10) {
            val mPinEntryText = activity.binding.editText
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mPinEntryText.windowToken, 0)
            activity.binding.editText.clearFocus()
        }
    }

    private fun onPanNumberEdited(s: Editable?) {
        val fragment = target as PanVerificationFragment
        if (s?.length == 10) {
            val mPinEntryText = fragment.binding!!.editText
            val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mPinEntryText.windowToken, 0)
            fragment.binding!!.editText.clearFocus()
        }
    }
}
