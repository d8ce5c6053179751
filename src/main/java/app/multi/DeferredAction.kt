package app.multi

import android.app.AlertDialog
import com.google.android.gms.common.api.internal.zabw

/**
 * Run by the package-added receiver once the updated services package is installed (kind 25): the
 * "updating" dialog is dismissed if it is still showing. owner is the task that showed it.
 */
class DeferredAction(
    val owner: Any?,
    val dialog: AlertDialog,
    val kind: Int,
    val cancellable: Boolean
) : zabw() {
    override fun zaa() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
