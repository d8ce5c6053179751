package password

import android.view.View

/** The password dialog whose field a text watcher clears the error of while the user types. */
class PasswordHolder(@JvmField val dialog: Field) {
    /** What the watcher needs of the dialog: whether an error is shown, and its root view. */
    interface Field {
        var hasError: Boolean
        val rootView: View
    }
}
