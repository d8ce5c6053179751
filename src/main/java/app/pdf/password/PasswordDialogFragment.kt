/*
 * Password dialog for a PDF session: submitting reopens the document URI held in saved state with
 * the typed password, and cancelling clears the pending flag and puts an error into the state.
 */
package app.pdf.password

import android.net.Uri
import android.widget.EditText
import app.adapter.DelegatingAdapter
import app.dialog.BasePasswordDialog
import app.error.PasswordCancelledException
import app.search.PdfSession
import n5.SearchError
import kotlinx.coroutines.flow.update

open class PasswordDialogFragment : BasePasswordDialog() {
	
	var viewer: DelegatingAdapter? = null
	
	final override fun submitPassword(text: EditText) {
		// Does nothing without a viewer; its delegate must be a PdfSession, or the cast throws.
		val viewer = viewer ?: return
		val password = text.text.toString()
		val session = viewer.delegate as PdfSession
		session.controller.openDocument(session.controller.savedState.get<Uri>("documentUri"), password)
	}
	
	final override fun onResume() {
		viewer?.javaClass
		super.onResume()
	}
	
	final override fun cancelPassword() {
		val viewer = viewer ?: return
		val controller = (viewer.delegate as PdfSession).controller
		controller.passwordPending = false
		controller.state.update { SearchError(PasswordCancelledException("Password cancelled. Cannot open PDF.")) }
	}
	
}
