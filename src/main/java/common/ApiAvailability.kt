package common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import api.ActivityHost
import com.google.android.gms.common.ErrorDialogFragment
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.SupportErrorDialogFragment

/** Resolutions of Play-services availability errors, through the served GoogleApiAvailability. */
class ApiAvailability(private val availability: GoogleApiAvailability = GoogleApiAvailability.getInstance()) {
    /** The intent that lets the user resolve errorCode, or null when there is none. */
    fun resolution(errorCode: Int, context: Context, tag: String?): Intent? =
        availability.getErrorResolutionIntent(context, errorCode, tag)

    /** Shows the error dialog for errorCode; its button starts the resolution through host with request code 2. */
    fun showResolution(
        activity: Activity,
        host: ActivityHost,
        errorCode: Int,
        cancelListener: DialogInterface.OnCancelListener?,
    ): Boolean = availability.zag(activity, host, errorCode, 2, cancelListener)

    companion object {
        /** Shows dialog in a dialog fragment of activity under tag; cancelListener hears when it is cancelled. */
        @JvmStatic
        fun attachDialog(
            activity: Activity,
            dialog: Dialog,
            tag: String,
            cancelListener: DialogInterface.OnCancelListener?,
        ) {
            if (activity is FragmentActivity) {
                SupportErrorDialogFragment.newInstance(dialog, cancelListener)
                    .show(activity.supportFragmentManager, tag)
            } else {
                ErrorDialogFragment.newInstance(dialog, cancelListener).show(activity.fragmentManager, tag)
            }
        }
    }
}
