package app.dialog

import android.widget.EditText
import androidx.pdf.viewer.password.PasswordDialog

/**
 * Password dialog of the PDF viewer, on androidx.pdf's PasswordDialog (its layout, buttons and
 * keyboard handling): Open submits the typed password ([submitPassword]), cancelling the dialog
 * gives up on the document ([cancelPassword]).
 */
abstract class BasePasswordDialog : PasswordDialog() {

    abstract fun submitPassword(text: EditText)

    abstract fun cancelPassword()

    final override fun sendPassword(p0: EditText) {
        submitPassword(p0)
    }

    final override fun showErrorOnDialogCancel() {
        cancelPassword()
    }
}
