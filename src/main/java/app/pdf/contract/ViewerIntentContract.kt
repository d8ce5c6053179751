/*
 * Builds a viewer intent from an input and parses its result; resultIfAvailable returns null
 * unless a subclass overrides it.
 */
package app.pdf.contract

import android.content.Context
import android.content.Intent
import app.adapter.DelegatingAdapter

abstract class ViewerIntentContract {
	abstract fun createIntent(context: Context, input: Any?): Intent
	abstract fun parseResult(intent: Intent, resultCode: Int): Any?
	open fun resultIfAvailable(context: Context, input: Any?): DelegatingAdapter? = null
}
