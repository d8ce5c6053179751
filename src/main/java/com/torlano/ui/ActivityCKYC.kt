/*
 * Runs the CKYC verification screen. It inflates the layout, checks that every required view
 * exists, and wraps the views it uses in a CkycActivityBinding. It then sets up the consent links,
 * the view-model observers and the button listeners. When a code is entered and the box is ticked,
 * btnSubmit sends an OtpVerifyRequest through CkycViewModel, but only on a validated network and
 * with the loading dialog shown. startResendTimer counts down resendDelayMs on tvTimer while
 * resend is disabled, and each tick writes the time left back into resendDelayMs.
 */
package com.torlano.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBindings
import app.camera.CkycActivityBinding
import app.callbacks.CkycClickListener
import app.callbacks.CkycLinkOpener
import app.callbacks.CkycStateHandler
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.models.OtpVerifyRequest
import com.torlano.utils.ClickableItem
import com.torlano.utils.StateNavigator
import com.torlano.viewmodel.CkycViewModel
import app.dispatch.ActionDispatcher
import dagger.hilt.android.AndroidEntryPoint
import prefs.PreferenceStore
import java.util.Locale
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class ActivityCKYC : Hilt_ActivityCKYC() {

    /**
     * Created lazily on first access and kept across configuration changes, so the observers
     * registered in onCreate attach to the same instance.
     */
    val viewModel: CkycViewModel by viewModels()
    /**
     * Holds the running countdown so a new start or onDestroy can cancel it; it stays null until
     * startResendTimer first runs.
     */
    private var resendTimer: CountDownTimer? = null
    lateinit var binding: CkycActivityBinding
    /**
     * Assigned from the preference store in onCreate; btnSubmit sends a request only when it is
     * non-null.
     */
    var authToken: String? =  null


    /**
     * Built in onCreate, shown by btnSubmit before the request and dismissed in onDestroy; reading
     * it before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: ActionDispatcher

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Length of the next countdown in milliseconds. Each tick overwrites it with the time still
     * left and onFinish sets it to 0, so a later startResendTimer uses whatever it holds at that
     * moment; with 0 the timer finishes at once.
     */
    var resendDelayMs: Long = 3000
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
        }

        // Inflate the layout and look up every required child view in order
        val view = layoutInflater.inflate(R.layout.activity_ckyc, null, false)
        // Returning Nothing lets it stand after the Elvis operator, so each lookup keeps a
        // non-null type; the message names the first missing ID and the lookups stop there.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Lookups whose result is discarded still run, so a layout lacking any of these views
        // fails here with its resource name.
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottomLayout) ?: missingView(R.id.bottomLayout)
        val btnGetCode = ViewBindings.findChildViewById<Button>(view, R.id.btnGetCode) ?: missingView(R.id.btnGetCode)
        val btnVerify = ViewBindings.findChildViewById<Button>(view, R.id.btnVerify) ?: missingView(R.id.btnVerify)
        val checkboxConfirm = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkboxConfirm) ?: missingView(R.id.checkboxConfirm)
        ViewBindings.findChildViewById<MaterialCardView>(view, R.id.consentCard) ?: missingView(R.id.consentCard)
        val etOtp = ViewBindings.findChildViewById<EditText>(view, R.id.etOtp) ?: missingView(R.id.etOtp)
        ViewBindings.findChildViewById<MaterialCardView>(view, R.id.loanCard) ?: missingView(R.id.loanCard)
        // The inflated root must itself be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollContainer) ?: missingView(R.id.scrollContainer)
        ViewBindings.findChildViewById<View>(view, R.id.topBackground) ?: missingView(R.id.topBackground)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvApprovedLimit) ?: missingView(R.id.tvApprovedLimit)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvApprovedLimitLabel) ?: missingView(R.id.tvApprovedLimitLabel)
        val tvResend = ViewBindings.findChildViewById<TextView>(view, R.id.tvResend) ?: missingView(R.id.tvResend)
        val tvTimer = ViewBindings.findChildViewById<TextView>(view, R.id.tvTimer) ?: missingView(R.id.tvTimer)
        val txtConsent = ViewBindings.findChildViewById<TextView>(view, R.id.txtConsent) ?: missingView(R.id.txtConsent)

        // Only the views touched later are kept, and binding.root becomes the content view.
        binding = CkycActivityBinding(root, btnGetCode, btnVerify, checkboxConfirm, etOtp, tvResend, tvTimer, txtConsent)
        setContentView(binding.root)

        // Edge-to-edge lets content draw under the system bars, so the view with ID main is padded
        // by the bar insets; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // This token is what btnSubmit later passes to submitOTP.
        authToken = PreferenceStore(this).getString("xcc-auth")
        PreferenceStore(this).getString("google_advertising_id")

        loadingDialog = ActionDispatcher(this, 1)

        // The window resizes when the keyboard opens, so the code field and the buttons stay
        // reachable above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val consentText = getString(R.string.ckyc_privacy_policy_consent)

        val tnc = getString(R.string.ckyc_tnc)

        val privacyPolicy = getString(R.string.ckyc_privacy_policy)

        val dataUsagePolicy = getString(R.string.ckyc_data_usage_policy)

        // Each link span gets the secondary color and runs CkycLinkOpener with its own index: 0
        // for the terms, 1 for the privacy policy and 2 for the data-usage policy, with
        // INITIAL_STATE supplying the 0.
        val clickableItems = listOf(
            ClickableItem(
                tnc,
                getColor(R.color.colorSecondary),
                { CkycLinkOpener(this, INITIAL_STATE).invoke() }
            ),
            ClickableItem(
                privacyPolicy,
                getColor(R.color.colorSecondary),
                { CkycLinkOpener(this, 1).invoke() }
            ),
            ClickableItem(
                dataUsagePolicy,
                getColor(R.color.colorSecondary),
                { CkycLinkOpener(this, 2).invoke() }
            )
        )
        // StateNavigator applies the three items to the consent sentence shown in
        // binding.txtConsent.
        StateNavigator.setClickableText(binding.txtConsent, consentText, clickableItems)

        // State replies route with the current delay (0); the code request comes once (2); the
        // submit and error-report replies refresh the delay from the module's timeout first (1, 3).
        viewModel.getStateResponse.observe(this) { CkycStateHandler(this, 0).invoke(it) }
        viewModel.submitOTPResponse.observe(this) { CkycStateHandler(this, 1).invoke(it) }
        viewModel.initiateOTPResponse.observe(this) { CkycStateHandler(this, 2).invoke(it) }
        viewModel.updateErrorMessageResponse.observe(this) { CkycStateHandler(this, 3).invoke(it) }

        // Button listener for code generation
        binding.btnGetCode.text = resources.getString(R.string.get_code)
        // Verify starts disabled here, and btnSubmit disables it again whenever it sends a
        // request.
        binding.btnVerify.isEnabled = false

        // The get-code and resend taps share CkycClickListener and are told apart by the index 0
        // or 1.
        binding.btnGetCode.setOnClickListener(CkycClickListener(this, 0))

        binding.tvResend.setOnClickListener(CkycClickListener(this, 1))

        // finishAffinity closes this activity and those beneath it with the same affinity, so back
        // leaves the flow instead of returning to an earlier step.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishAffinity()
            }
        })


    }

    /**
     * Opens the URL with an app that handles ACTION_VIEW; any exception, such as no app being able
     * to handle it, is caught and a short toast is shown instead.
     */
    fun openLink(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "Unable to open link", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The view argument is not read; all input comes from the binding.
     */
    fun btnSubmit(view: View) {
        val code = binding.etOtp.text.toString().trim()

        // Validation runs before any network check. A trimmed code shorter than six characters is
        // rejected first, then an unticked box; each case shows its message and returns. Example:
        // " 12345 " trims to five characters and is rejected.
        if (code.isEmpty() || code.length < 6) {
            val error = resources.getString(R.string.enter_otp_six)
            showMessage(error)
            return
        } else if (!binding.checkboxConfirm.isChecked) {
            val errorMsg = resources.getString(R.string.check_box_confirmation)
            showMessage(errorMsg)
            return
        }

        // The device counts as online only when the active network reports both the internet and
        // validated capabilities; with no active network or no capabilities the result is false
        // and the no-internet snackbar is shown.
        val connectivityManager = this@ActivityCKYC.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val isConnected = activeNetwork?.let {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(it)
            networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } ?: false

        if(isConnected) {
            // The dialog is shown and Verify disabled before the call, so a second tap cannot send
            // the same code again.
            loadingDialog.showDialog()
            binding.btnVerify.isEnabled = false
            val body = OtpVerifyRequest(
                otp = code
            )
            // With no stored token, no request is made.
            authToken?.let {
                viewModel.submitOTP(it.toString(), body)
            }
        } else {
            val noInternet = resources.getString(R.string.no_internet_connection)
            val rootView = binding.root
            val snackbar = Snackbar.make(rootView, noInternet, Snackbar.LENGTH_SHORT)
            snackbar.show()

        }
    }

    /**
     * Shows a short snackbar on the binding's root; used for the validation errors.
     */
    fun showMessage(message: String){
        val root = binding.root
        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    /**
     * Disables resend first and cancels any earlier countdown, so only one timer writes to
     * tvTimer; ticks come every 1000 ms.
     */
    fun startResendTimer() {
        binding.tvResend.isEnabled = false
        resendTimer?.cancel() // Cancel existing timer if any

        resendTimer = object : CountDownTimer(resendDelayMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // toMinutes truncates: 65000 ms gives 1 minute, and 65 − 60 = 5 seconds, shown as
                // "01:05".
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                // Minutes and the seconds within the current minute are shown: 42000 ms displays "00:42".
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(minutes)
                binding.tvTimer.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                resendDelayMs = millisUntilFinished
            }

            override fun onFinish() {
                // When the countdown ends, resend is recolored and enabled, the delay is zeroed,
                // and the timer text switches to the call message.
                binding.tvResend.setTextColor(
                    resources.getColor(
                        R.color.colorSecondary
                    )
                )
                binding.tvResend.isEnabled = true
                resendDelayMs = 0
                binding.tvTimer.text = getString(R.string.otp_resend_call_msg)
            }
        }.start()
    }

    /**
     * Dismisses the dialog and stops the countdown so neither outlives the activity; otherwise a
     * pending tick could write to views of a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismissDialog()
        resendTimer?.cancel()
    }
}
