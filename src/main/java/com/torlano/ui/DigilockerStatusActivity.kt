package com.torlano.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.callbacks.DigilockerStatusCallback
import app.dispatch.ActionDispatcher
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.databinding.ActivityDigilockerStatusBinding
import com.torlano.viewmodel.DigilockerStatusViewmodel
import dagger.hilt.android.AndroidEntryPoint
import prefs.PreferenceStore

/**
 * DigiLocker return page, opened by the deep link that the DigiLocker web flow ends on
 * (/successfull_digilocker_kyc?status=...). On success, Continue confirms the redirect to the
 * server and StateNavigator opens the next step; any other status shows the failure and no
 * Continue. Back closes the task.
 */
@AndroidEntryPoint
class DigilockerStatusActivity : Hilt_DigilockerStatusActivity() {

    lateinit var binding: ActivityDigilockerStatusBinding

    val viewModel: DigilockerStatusViewmodel by viewModels()

    var authToken: String? = null

    lateinit var loadingDialog: ActionDispatcher

    /**
     * Delay before a PROCESSING state is asked for again; replies replace it with the module's
     * timeout.
     */
    var delayMillis = 3000L

    /**
     * Backoff of the retries that ActionDispatcher (type 27) makes: doubled per retry up to a
     * minute, back to 3000 ms on an error.
     */
    var retryDelay = 3000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityDigilockerStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        authToken = PreferenceStore(this).getString("xcc-auth")
        loadingDialog = ActionDispatcher(this, 1)

        // Kind 1 keeps the stored delay; kinds 2 and 3 take the module timeout from the reply.
        val onState = DigilockerStatusCallback(this, 1)
        val onErrorReport = DigilockerStatusCallback(this, 2)
        val onConfirm = DigilockerStatusCallback(this, 3)
        viewModel.getStateResponse.observe(this) { onState(it) }
        viewModel.updateErrorMessageResponse.observe(this) { onErrorReport(it) }
        viewModel.updateDigilockerStatusResponse.observe(this) { onConfirm(it) }

        val onBack = DigilockerStatusCallback(this, 0)
        onBackPressedDispatcher.addCallback(this) { onBack(this) }

        // Only the exact status "success" counts; a missing one is a failure.
        if (intent?.data?.getQueryParameter("status") == "success") {
            binding.imgStatus.setImageResource(R.drawable.tick)
            binding.textTitle.text = getString(R.string.digilocker_kyc_success)
            binding.txtStatus.text = getString(R.string.digilocker_success_desc)
            binding.X.visibility = View.VISIBLE
        } else {
            binding.textTitle.text = getString(R.string.digilocker_fail)
            binding.txtStatus.text = getString(R.string.digilocker_fail_desc)
            binding.X.visibility = View.GONE
        }
        binding.X.setOnClickListener { onClickContinue() }
    }

    /**
     * Confirms the DigiLocker return when the network is up (INTERNET and VALIDATED), else says
     * there is no connection.
     */
    private fun onClickContinue() {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it) }
        if (capabilities != null &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) {
            binding.X.isEnabled = false
            viewModel.updateDigilockerStatus(authToken)
            return
        }
        Snackbar.make(binding.root, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT)
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismissDialog()
    }
}
