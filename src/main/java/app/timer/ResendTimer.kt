/*
 * Counts down for either a camera auto-capture or an OTP resend wait, chosen by type, ticking once
 * a second and updating a view on the object held in obj. Type 0 shows a whole-second countdown on
 * a CameraFragment and captures a photo at the end; types 1–3 and every other value show a minutes
 * and seconds label on their screen and, on finish, show zero and enable the resend button. obj is
 * cast by type at each callback, so a type and object that do not match fail at the first one.
 */
package app.timer

import android.os.CountDownTimer
import android.view.animation.AnimationUtils
import android.widget.TextView
import app.aadhaar.AadhaarOtpFragment2
import com.torlano.R
import com.torlano.ui.ActivityCKYC
import com.torlano.ui.LoanAggrementActivity
import com.torlano.ui.OTPActivity
import com.torlano.ui.SecureBaseActivity

class ResendTimer: CountDownTimer {

//     fields
    val type: Int
    val obj: Any

//     constructor
    private constructor(type: Int, obj: Any, duration: Long) : super(duration, 1000) {
        this.obj = obj
        this.type = type
    }

    constructor(activity: SecureBaseActivity, type: Int) : this(type, activity, 30 * 1000)
    /**
     * 60 * 1500 gives 90,000 ms, a 90 second wait, against 30 seconds for the activity constructor
     * and 3 seconds for the camera one.
     */
    constructor(type: Int, obj: Any) : this(type, obj, 60 * 1500)
    constructor(obj: CameraFragment) : this(0, obj, 3 * 1000)

    override fun onTick(millisUntilFinished: Long) {
        when(type)  {
            0 -> {
                val cameraFragment = obj as CameraFragment
                // Adding 1 rounds the remaining time up, so 2,400 ms left shows 3 and 400 ms shows
                // 1, never 0.
                val cnt = millisUntilFinished/1000 + 1
                cameraFragment.autoCaptureTimer.text = "$cnt"
                try {
                    val anim = AnimationUtils.loadAnimation(cameraFragment.context, R.anim.zoom_out_to_zoom_in)
                    cameraFragment.autoCaptureTimer.startAnimation(anim)
                }
                catch (e: Exception) {}

            }
            1 -> {
                val activity = obj as AadhaarOtpFragment2
                // Minutes get a leading 0 but seconds are not padded: 89,500 ms shows "01:29 sec"
                // and 65,000 ms shows "01:5 sec".
                activity.binding!!.otpTimer.text = "0" + millisUntilFinished / 60000 + ":" + millisUntilFinished / 1000 % 60 + " sec"

            }
            2 -> {
                val activity = obj as ActivityCKYC
                (activity.binding.otpTimer as TextView).text = "0" + millisUntilFinished / 60000 + ":" + millisUntilFinished / 1000 % 60 + " sec"

            }
            3 -> {
                val activity = obj as LoanAggrementActivity
                activity.binding.otpTimer.text = "0" + millisUntilFinished / 60000 + ":" + millisUntilFinished / 1000 % 60 + " sec"

            }
            else -> {
                val activity = obj as OTPActivity
                activity.binding.otpTimer.text = "0" + millisUntilFinished / 60000 + ":" + millisUntilFinished / 1000 % 60 + " sec"

            }
        }
    }
    /**
     * Each OTP branch writes "00:00 sec" itself, since onTick never produces exactly that string
     * when its seconds are unpadded.
     */
    override fun onFinish() {
        when(type) {
            0-> {
                (obj as CameraFragment).capturePhoto()
            }
            1 -> {
                val activity = obj as AadhaarOtpFragment2
                activity.binding!!.resendOtp.isEnabled = true
                activity.binding!!.otpTimer.text = "00:00 sec"
            }
            2 -> {
                val activity = obj as ActivityCKYC
                (activity.binding.resendOtp as TextView).isEnabled = true
                (activity.binding.otpTimer as TextView).text = "00:00 sec"
            }
            3 -> {
                val activity = obj as LoanAggrementActivity
                activity.binding.resendOtp.isEnabled = true
                activity.binding.otpTimer.text = "00:00 sec"
            }
            else -> {
                val activity = obj as OTPActivity
                activity.binding.resendOtp.isEnabled = true
                activity.binding.otpTimer.text = "00:00 sec"
            }
        }
    }
}
