/*
 * Shows a dialog that cannot be cancelled and has a single Continue button, which dismisses the
 * dialog and then runs the callback.
 */
package app.aadhaar

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.callbacks.WelcomeAction
import com.torlano.R

class RejectedCustomerDialog : DialogFragment() {
    /**
     * Must be set before the button is tapped, because the click handler dereferences it with !!.
     */
    var callback: WelcomeAction? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_rejected_customer, null)
        
        view.findViewById<Button>(R.id.btnContinue).setOnClickListener {
            dismiss()
            callback!!.invoke()
        }
        // The fragment flag and the dialog's own flag are both set, so neither back presses nor
        // outside taps close it.
        isCancelable = false

        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(false)
            .create()
    }
}
