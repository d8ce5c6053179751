/*
 * Shows the loan disbursal details (masked bank account, amount formatted as rupees, repayment
 * date) fetched by the view model with a token read from preferences. Each onResume shows the
 * loading dialog and asks for the details. The observer on loanDisbursalResponse then hides the
 * dialog and either fills the views or shows the error message in a Snackbar. Both the retry
 * button and back call finishAffinity, so the user cannot step back to earlier screens in the
 * task; the retry button first opens ActivityRepayment.
 */
package com.torlano.ui

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.databinding.ActivityAmountDisbursalBinding
import com.torlano.viewmodel.AccountDisburalViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch.ActionDispatcher
import app.network.ApiError
import app.network.ApiSuccess
import app.network.EmptyInstance
import com.torlano.models.LoanDisbursalResponse
import com.torlano.utils.AppUtils
import storage.PreferenceStore

@AndroidEntryPoint
class ActivityAccountDisbursal : BaseActivity() {
    companion object {
        const val defaultValue = 0
    }

    private val viewModel: AccountDisburalViewModel by viewModels()
    private var authToken: String? = null
    lateinit var binding: ActivityAmountDisbursalBinding
    lateinit var loadingDialog: ActionDispatcher

    /**
     * Goes on only when the active network reports both internet and validated capabilities. It
     * then disables btnOkay so repeat taps cannot open ActivityRepayment twice, and clears the
     * task's earlier screens. Without a usable network it shows a short no-connection Snackbar and
     * stays here.
     */
    fun onClickTryAgain(view: View) {
        val connectivityManager = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // With no active network the capabilities stay null, which leads to the Snackbar branch.
        val networkCapabilities =
            if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null
        if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) {
            binding.btnOkay.isEnabled = false
            startActivity(
                Intent(this, ActivityRepayment::class.java)
            )
            finishAffinity()
        } else {
            Snackbar.make(
                binding.root,
                resources.getString(R.string.no_internet_connection),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = false
        binding = ActivityAmountDisbursalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The token is read once here, before onResume first uses it for the request.
        authToken = PreferenceStore(this).getString("xcc-auth")
        loadingDialog = ActionDispatcher(this, 1)
        // The observer is bound to this activity's lifecycle. EmptyInstance is treated as the
        // loading state, so the dialog shows again until ApiSuccess or ApiError dismisses it.
        viewModel.loanDisbursalResponse.observe(this) { resource ->
            when (resource) {
                is EmptyInstance -> {
                    loadingDialog.showDialog()
                }

                is ApiSuccess<*> -> {

                    loadingDialog.dismissDialog()
                    // The success payload is cast to LoanDisbursalResponse. Its response may be
                    // null, in which case each view receives null.
                    val disbursal = (resource.data as LoanDisbursalResponse).response
                    binding.txtBankAccount.text = disbursal?.maskedBankAccountNumber
                    binding.txtLoanAmount.text = AppUtils.formatRupee(disbursal?.disbursedLoanAmount)
                    binding.txtRepaymentDate.text =
                        disbursal?.repaymentDate
                }

                is ApiError -> {
                    loadingDialog.dismissDialog()

                    Snackbar.make(
                        binding.root,
                        resource.responseMessage,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // Back is overridden to finish the whole affinity rather than return to the previous
        // screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishAffinity()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismissDialog()
    }

    public override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the background, so the details are
        // fetched again each time with the dialog shown.
        loadingDialog.showDialog()
        viewModel.getAccountDetails(authToken.toString())
    }
}
