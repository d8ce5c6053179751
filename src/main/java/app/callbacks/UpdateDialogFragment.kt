/*
 * Builds a dialog from the dialog_update layout, taking its title and text from the fragment
 * arguments and hiding the Skip button when isForceUpdate is true. onCreate reads the arguments
 * into fields, so they must be set before the fragment is created, and k builds the dialog body
 * from those fields. Update and Skip clicks go to DialogClickListener with indices 0 and 1.
 */
package app.callbacks

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.x_2
import app.util.AlertBuilder as DialogBuilder
import com.torlano.R
import m.f_2 as DialogParams

class UpdateDialogFragment : x_2() {

    @JvmField
    var updateListener: SplashAction? = null
    @JvmField
    var skipListener: SplashAction? = null
    var message = ""
    var messageTitle = ""
    var forceUpdate = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getInt("attemptsLeft")
            // A missing message string becomes empty and isForceUpdate defaults to false, so an
            // absent argument bundle gives an optional update with blank text.
            message = it.getString("message") ?: ""
            messageTitle = it.getString("messageTitle") ?: ""
            it.getInt("currentAttempt")
            forceUpdate = it.getBoolean("isForceUpdate", false)
        }
    }

    override fun k(): Dialog {
        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_update, null)

        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        val tvSubtitle = contentView.findViewById<TextView>(R.id.tvSubtitle)
        val btnUpdate = contentView.findViewById<Button>(R.id.btnUpdate)
        val btnSkip = contentView.findViewById<Button>(R.id.btnSkip)

        tvTitle.text = messageTitle
        tvSubtitle.text = message
        // Force update → hide Skip; Optional update → show Skip
        if (forceUpdate) {
            btnSkip.visibility = View.GONE
        } else {
            btnSkip.visibility = View.VISIBLE
        }

        btnUpdate.setOnClickListener(DialogClickListener(this, 0))

        btnSkip.setOnClickListener(DialogClickListener(this, 1))

        m(false)

        val builder = DialogBuilder(requireContext(), 6, 0.toByte())
        (builder.params as DialogParams).view = contentView
        builder.disableCancel()

        return builder.createDialog()
    }
}
