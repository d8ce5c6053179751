package androidx.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import app.camera.AadhaarOtpValidationBinding
import com.torlano.R

/** Inflates a data-bound layout and returns its binding. */
object g_2 {
    /** The layout [layoutId] inflated into [parent] (not attached) and bound. */
    @JvmStatic
    fun c0(layoutId: Int, inflater: LayoutInflater, parent: ViewGroup?): Any {
        val root = inflater.inflate(layoutId, parent, false)
        return when (layoutId) {
            R.layout.fragment_aadhaar_otp_validation -> AadhaarOtpValidationBinding.bind(root)
            else -> throw IllegalArgumentException("No binding for layout " + root.resources.getResourceName(layoutId))
        }
    }
}
