/*
 * Follows the same flow as OtpErrorDialog but inflates successdialog: onCreate copies the title
 * and message from arguments, and k wraps that view in an AlertBuilder dialog after calling
 * disableCancel.
 */
package com.torlano.utils

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.x_2
import app.util.AlertBuilder
import com.torlano.R

class OtpSuccessDialog : x_2() {

    private var message: String = ""
    var onRetry: (() -> Unit)? = null
    var onRetryClick: Function<*>? = null
    private var messageTitle: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both strings stay empty, and the dialog shows blank text.
        arguments?.let {
            it.getInt("attemptsLeft")
            message = it.getString("message") ?: ""
            messageTitle = it.getString("messageTitle") ?: ""
            it.getInt("currentAttempt")
        }
    }

    override fun k(): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.successdialog, null)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvSubtitle = view.findViewById<TextView>(R.id.tvSubtitle)

        // The button keeps the btnTryAgain id in the success layout as well; its handler runs
        // whichever callbacks are set and then dismisses.
        val btnTryAgain = view.findViewById<Button>(R.id.btnTryAgain)

        tvTitle.text = messageTitle
        tvSubtitle.text = message

        // Invokes onRetry and onRetryClick if assigned and always dismisses afterwards.
        btnTryAgain.setOnClickListener {
            onRetry?.invoke()
            runRetryAction(onRetryClick)
            dismiss()
        }

        m(false)
        val builder = AlertBuilder(requireContext(), 6, 0.toByte())
        // The view goes into the builder params before createDialog is called, so the built dialog
        // carries it.
        builder.params.customView = view
        builder.disableCancel()
        return builder.createDialog()
    }
}
