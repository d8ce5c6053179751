package com.torlano.ui

import android.os.Bundle
import android.widget.EditText
import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.aadhaar.FunctionObserver
import app.callbacks.DispatchingHandler
import app.callbacks.OtpClickListener
import app.callbacks.OtpStateObserver
import app.callbacks.OtpViewModelSource
import app.dispatch.ActionDispatcher
import app.timer.ResendTimer
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.databinding.ActivityOtpBinding
import com.torlano.viewmodel.OTPViewModel
import insets.ViewCompatInsets
import prefs.PreferenceStore
import dagger.hilt.android.AndroidEntryPoint

/**
 * Login step 2: the user enters the 4-digit OTP sent to the number from MobileNumberActivity
 * (auth/submit-otp), or asks for a new one once the countdown ends. A verified OTP stores the
 * session and StateNavigator opens the screen of the customer's state.
 */
@AndroidEntryPoint
class OTPActivity : Hilt_OTPActivity() {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    val viewModel: OTPViewModel by ViewModelLazy(
        OTPViewModel::class,
        { OtpViewModelSource(this, 1).invoke() as ViewModelStore },
        { OtpViewModelSource(this, 0).invoke() as ViewModelProvider.Factory },
        { OtpViewModelSource(this, 2).invoke() as CreationExtras },
    )

    lateinit var binding: ActivityOtpBinding
    lateinit var loadingDialog: ActionDispatcher

    /** The number the OTP was sent to, from the "mobile_number" extra. */
    var mobileNumber: String = ""
    val otpLength = 4
    var advertisingId: String? = null

    /** Install attribution of the sign-up; this app has no attribution source, so both stay null. */
    var partner: String? = null
    var mediaSource: String? = null

    /** The session token from the login response, used for the state calls that follow. */
    var pendingStatus: String? = null

    /** The poll delay StateNavigator uses while the customer's state is processing. */
    var timerDurationMillis = 3000L

    /** The retry delay of the state calls; doubled on each retry up to a minute. */
    var retryDelayMillis = 3000L

    private var resendTimer: ResendTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompatInsets.setOnApplyWindowInsetsListener(findViewById(R.id.main), DispatchingHandler(14))
        loadingDialog = ActionDispatcher(this, 1)

        mobileNumber = intent.getStringExtra("mobile_number") ?: ""
        advertisingId = PreferenceStore(this).getString("google_advertising_id")
        binding.otpSubtitle.text = getString(R.string.start_otp_subtitle, mobileNumber)

        // A digit moves the focus to the next box, clearing a box moves it back.
        val boxes = listOf<EditText>(binding.otpInput1, binding.otpInput2, binding.otpInput3, binding.otpInput4)
        boxes.forEachIndexed { index, box ->
            box.doAfterTextChanged {
                if (it?.length == 1 && index < boxes.size - 1) boxes[index + 1].requestFocus()
                if (it.isNullOrEmpty() && index > 0) boxes[index - 1].requestFocus()
            }
        }

        binding.verifyButton.setOnClickListener(OtpClickListener(this, 1))
        binding.resendOtp.setOnClickListener(OtpClickListener(this, 0))
        binding.btnBack.setOnClickListener(OtpClickListener(this, 2))

        viewModel.otpResponse.observe(this, FunctionObserver(25, OtpStateObserver(this, 0)))
        viewModel.getStateResponse.observe(this, FunctionObserver(25, OtpStateObserver(this, 2)))
        viewModel.updateCustomerWorkFlowResponse.observe(this, FunctionObserver(25, OtpStateObserver(this, 3)))
        viewModel.updateErrorMessageResponse.observe(this, FunctionObserver(25, OtpStateObserver(this, 4)))

        // The OTP was sent just before this screen opened, so resending waits for the countdown.
        startResendTimer()

        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    /** Disables resending and counts down 30 seconds; ResendTimer enables it again at the end. */
    fun startResendTimer() {
        binding.resendOtp.isEnabled = false
        resendTimer?.cancel()
        resendTimer = ResendTimer(this, 4).also { it.start() }
    }

    fun showError(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }

    /** MobileNumberActivity closes itself on RESULT_OK: the OTP is verified once a session is stored. */
    override fun finish() {
        if (PreferenceStore(this).getPreferences().getBoolean("user_logged_in", false)) {
            setResult(RESULT_OK)
        }
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        resendTimer?.cancel()
        loadingDialog.dismissDialog()
    }
}
