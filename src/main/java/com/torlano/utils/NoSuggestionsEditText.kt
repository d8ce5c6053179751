/*
 * Phone-number input field that blocks long-press, text selection, paste from the context menu,
 * autofill and keyboard suggestions. It also asks the keyboard not to learn from what is typed.
 */
package com.torlano.utils

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputEditText

class NoSuggestionsEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

    init {
        isLongClickable = false
        setTextIsSelectable(false)
        
        // This setting excludes both the field and any descendants from autofill.
        importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        setAutofillHints(null as String?)
        
        // The phone keypad is combined with the no-suggestions flag, so the keyboard offers no
        // word predictions.
        inputType = InputType.TYPE_CLASS_PHONE or 
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        imeOptions = EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
    }

    /*
     * Purpose: Blocks pasting into the input field from the context menu.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        return when (id) {
            // Returning false marks paste as not handled, so the clipboard text is never inserted.
            android.R.id.paste, android.R.id.pasteAsPlainText -> false
            else -> super.onTextContextMenuItem(id)
        }
    }

    /*
     * Purpose: Disables text suggestions for this field.
     */
    override fun isSuggestionsEnabled(): Boolean = false

    override fun getAutofillType(): Int = AUTOFILL_TYPE_NONE
}
