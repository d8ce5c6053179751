/*
 * Handles the two decision controls of PanDetailsFragment: action 0 disables the continue button
 * and submits CONFIRMED, and any other action disables the second control and submits DENIED,
 * after showing the loading dialog.
 */
package app.aadhaar

import android.view.View
import android.widget.Button
import android.widget.TextView

class PanActionClickListener(
    private val fragment: PanDetailsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {

                (fragment.binding!!.a as Button).isEnabled = false
                fragment.loadingDialog.showDialog()
                fragment.submitPanStatus("CONFIRMED")
            }
            else -> {

                (fragment.binding!!.b as TextView).isEnabled = false
                fragment.loadingDialog.showDialog()
                fragment.submitPanStatus("DENIED")
            }
        }
    }
}
