package androidx.fragment.app

import android.app.Dialog
import android.os.Bundle

/**
 * A dialog fragment whose dialog comes from [k]; [m] sets whether it can be cancelled and [n] shows
 * it under a tag (given as the screen's fragment manager or its [h1]).
 */
abstract class x_2 : DialogFragment() {
    abstract fun k(): Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = k()

    /**
     * Closes the dialog and removes this fragment, after the screen's state is saved too when
     * allowStateLoss is set. fromOnDismiss says the dialog is already closing by itself, which
     * DialogFragment handles on its own, so it changes nothing here.
     */
    fun dismissDialog(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    fun m(cancelable: Boolean) {
        isCancelable = cancelable
    }

    fun n(manager: h1, tag: String?) {
        show(manager.manager, tag)
    }

    fun n(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }
}
