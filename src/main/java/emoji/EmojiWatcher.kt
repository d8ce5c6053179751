/*
 * Watches an edit text and, after each change, asks EmojiCompat to turn emoji in the newly
 * inserted range into its spans.
 */
package emoji

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/** Replaces emoji typed into an edit text with EmojiCompat's spans once EmojiCompat is loaded. */
class EmojiWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Skips layout-editor previews, text that can't hold spans, and net removals (before >
        // count).
        if (editText.isInEditMode || s !is Spannable || before > count) return
        if (!EmojiCompat.isConfigured()) return
        val compat = EmojiCompat.get()
        if (compat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Only the inserted range is scanned: typing 2 chars at index 5 scans 5 to 7.
            compat.process(s, start, start + count)
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
