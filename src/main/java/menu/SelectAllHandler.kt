package menu

import android.text.Selection
import android.text.Spannable
import selection.TextSelection

/** The select-all action: selects the whole text of the selection's view. */
class SelectAllHandler(val kind: Int) : (TextSelection) -> Unit {
    override fun invoke(selection: TextSelection) {
        val text = selection.view.text
        if (text is Spannable) {
            Selection.selectAll(text)
        }
    }
}
