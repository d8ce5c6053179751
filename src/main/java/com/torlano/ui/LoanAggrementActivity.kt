package com.torlano.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.callbacks.LoanAgreementCallback
import app.callbacks.LoanAgreementClickListener
import app.dispatch.ActionDispatcher
import app.flow.CoroutineBlock
import app.timer.ResendTimer
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.databinding.ActivityLoanAggrementBinding
import com.torlano.viewmodel.LoanAggrementViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import unnamed.ActionRunner

/**
 * Loan agreement and its e-sign (module documents-upload). The link opens the agreement PDF, Get
 * code has a signing code sent by SMS, and Sign submits the typed code with the phone's public IP;
 * StateNavigator then opens the next step. Back closes the task.
 */
@AndroidEntryPoint
class LoanAggrementActivity : Hilt_LoanAggrementActivity() {

    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var binding: ActivityLoanAggrementBinding

    val viewModel: LoanAggrementViewModel by viewModels()

    var authToken: String? = null

    /**
     * Sent as the authorization of the agreement request (ActionRunner 8), so it holds the
     * session token.
     */
    var aggrementId: String? = null

    /**
     * Sent as the authorization of the signing request (CoroutineBlock 6), so it holds the
     * session token.
     */
    var documentId: String? = null

    lateinit var loadingDialog: ActionDispatcher

    /**
     * Delay before a PROCESSING state is asked for again; state replies replace it with the
     * module's timeout.
     */
    var stateTimeout = 3000L

    /**
     * Backoff of the retries that RoleDispatcher (type 27) makes: doubled per retry up to a
     * minute, back to 3000 ms on an error.
     */
    var retryDelayMillis = 3000L

    private var resendTimer: ResendTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityLoanAggrementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        authToken = PreferenceStore(this).getString("xcc-auth")
        aggrementId = authToken
        documentId = authToken
        loadingDialog = ActionDispatcher(this, 1)

        // LoanAgreementClickListener asks for a code only while the button shows this text.
        binding.btnGetCode.text = getString(R.string.get_code)

        val onCodeSent = LoanAgreementCallback(this, 4)
        val onSigned = LoanAgreementCallback(this, 2)
        val onState = LoanAgreementCallback(this, 3)
        val onErrorReport = LoanAgreementCallback(this, 5)
        viewModel.initiateOTPResponse.observe(this) { onCodeSent(it) }
        viewModel.submitOTPResponse.observe(this) { onSigned(it) }
        viewModel.getStateResponse.observe(this) { onState(it) }
        viewModel.updateErrorMessageResponse.observe(this) { onErrorReport(it) }

        val loadAgreement = ActionRunner(8, this)
        binding.txtViewAgreement.setOnClickListener { loadAgreement.invoke() }
        binding.btnGetCode.setOnClickListener(LoanAgreementClickListener(this, 0))
        binding.resendOtp.setOnClickListener(LoanAgreementClickListener(this, 1))
        binding.actionButton.setOnClickListener { submitCode() }

        val onBack = LoanAgreementCallback(this, 1)
        onBackPressedDispatcher.addCallback(this) { onBack(this) }
    }

    /**
     * Called once a code is on its way: opens code entry and signing, and keeps resend off until
     * the countdown (ResendTimer type 3) ends.
     */
    fun startOtpListener() {
        binding.resendOtp.isEnabled = false
        binding.actionButton.isEnabled = true
        binding.etOtp.requestFocus()
        resendTimer?.cancel()
        resendTimer = ResendTimer(this, 3).also { it.start() }
    }

    /**
     * Submits a 6-digit code when the network is up (INTERNET and VALIDATED). The public IP is
     * looked up first (CoroutineBlock 6), so the loading dialog is shown from the tap on.
     */
    private fun submitCode() {
        val code = binding.etOtp.text.toString().trim()
        if (code.length != 6) {
            Snackbar.make(binding.root, getString(R.string.enter_otp_six), Snackbar.LENGTH_SHORT).show()
            return
        }
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it) }
        if (capabilities == null ||
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) {
            Snackbar.make(binding.root, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT)
                .show()
            return
        }
        binding.actionButton.isEnabled = false
        loadingDialog.showDialog()
        val submit = CoroutineBlock(6, this, code)
        lifecycleScope.launch { submit.invoke(null) }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismissDialog()
        resendTimer?.cancel()
    }
}
