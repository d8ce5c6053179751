package com.torlano.ui

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog

object CommonUtils {
    private val dialogs = mutableListOf<Dialog>()

    /**
     * Tells the user a payment is still being confirmed (when, which transaction, how much).
     * Done reports Constants.DONE to the listener, Refresh reports Constants.REFRESH.
     */
    fun showPaymentPendingDialog(
        activity: Activity,
        paidAt: String,
        transactionId: String,
        amount: String,
        statusListener: (String) -> Unit,
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = AlertDialog.Builder(activity)
            .setTitle("Payment pending")
            .setMessage("Your payment of ₹$amount (transaction $transactionId, $paidAt) is being confirmed.")
            .setCancelable(false)
            .setPositiveButton("Done") { _, _ -> statusListener(Constants.DONE) }
            .setNeutralButton("Refresh") { _, _ -> statusListener(Constants.REFRESH) }
            .create()
        dialog.setOnDismissListener { dialogs.remove(dialog) }
        dialogs.add(dialog)
        dialog.show()
    }

    /** Dismisses the pending-payment dialogs still showing. */
    fun cleanupDialogs() {
        dialogs.toList().forEach { if (it.isShowing) it.dismiss() }
        dialogs.clear()
    }
}
