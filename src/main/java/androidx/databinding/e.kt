package androidx.databinding

import app.aadhaar.AadhaarOtpFragment2

/** A posted task that does one of several jobs, chosen by kind, on its owner. */
class e(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            // The OTP screen's PROCESSING poll: asks the workflow state again.
            4 -> {
                val fragment = owner as AadhaarOtpFragment2
                fragment.getViewModel().getState(fragment.authToken)
            }
            // A replay capture task handed over as a function.
            12 -> @Suppress("UNCHECKED_CAST") (owner as () -> Any?).invoke()
            else -> throw IllegalArgumentException("Unknown task kind $kind")
        }
    }
}
