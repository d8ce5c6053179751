package com.torlano.utils

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.torlano.viewmodel.LoanSummaryViewModel

object WebViewUtils {
    /**
     * The loan offer's state is back: once the offer was accepted the next screen has been opened
     * for it, so the offer screen closes; before that it stays for the user to choose.
     */
    fun handleState(
        activity: Activity,
        owner: LifecycleOwner,
        tenureMonths: Int?,
        viewModel: LoanSummaryViewModel,
        isAccepted: Boolean,
    ) {
        if (isAccepted) activity.finish()
    }
}
