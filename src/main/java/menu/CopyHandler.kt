package menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import selection.TextSelection

/** The copy action: puts the selected text on the clipboard. */
class CopyHandler(val kind: Int, val context: Context) : (TextSelection) -> Unit {
    override fun invoke(selection: TextSelection) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, selection.text))
    }
}
