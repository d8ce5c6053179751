/*
 * Shows a dialog built from the dialog layout, with a title and message taken from fragment
 * arguments in onCreate. The Try again button runs the assigned callbacks and then dismisses.
 * Callers assign onRetry or onRetryClick on the instance after creating it, because neither one is
 * read from arguments.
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

class OtpErrorDialog : x_2() {

    private var message: String = ""
    var onRetry: (() -> Unit)? = null
    var onRetryClick: Function<*>? = null
    private var messageTitle: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getInt("attemptsLeft")
            // A missing key leaves the text empty rather than null, so the TextViews always
            // receive a string.
            message = it.getString("message") ?: ""
            messageTitle = it.getString("messageTitle") ?: ""
            it.getInt("currentAttempt")
        }
    }

    override fun k(): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog, null)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvSubtitle = view.findViewById<TextView>(R.id.tvSubtitle)

        val btnTryAgain = view.findViewById<Button>(R.id.btnTryAgain)

        tvTitle.text = messageTitle
        tvSubtitle.text = message

        // Runs onRetry and onRetryClick when set, then dismisses; with neither it just closes the dialog.
        btnTryAgain.setOnClickListener {
            onRetry?.invoke()
            runRetryAction(onRetryClick)
            dismiss()
        }

        m(false)
        // The inflated view is attached through the builder params before createDialog, so the
        // returned dialog shows this layout; disableCancel is applied on the same builder.
        val builder = AlertBuilder(requireContext(), 6, 0.toByte())
        builder.params.customView = view
        builder.disableCancel()
        return builder.createDialog()
    }

}
