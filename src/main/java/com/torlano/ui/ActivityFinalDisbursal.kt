package com.torlano.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.callbacks.FinalDisbursalCallback
import app.dispatch.ActionDispatcher
import com.torlano.R
import com.torlano.databinding.ActivityFinalDisbursalBinding
import com.torlano.viewmodel.FinalDisbursalViewModel
import dagger.hilt.android.AndroidEntryPoint
import prefs.PreferenceStore

/**
 * Disbursal in progress (module external-fund-transfer; StateNavigator opens it with loan_status
 * "process", the only state it shows). Check status asks for the customer state; once the loan is
 * ACTIVE, StateNavigator opens ActivityAccountDisbursal from here. Back closes the task.
 */
@AndroidEntryPoint
class ActivityFinalDisbursal : Hilt_ActivityFinalDisbursal() {

    companion object {
        const val defaultValue = 0
    }

    lateinit var binding: ActivityFinalDisbursalBinding

    val viewModel: FinalDisbursalViewModel by viewModels()

    var authToken: String? = null

    lateinit var loadingDialog: ActionDispatcher

    /**
     * Delay before a PROCESSING state is asked for again; a state reply replaces it with the
     * module's timeout.
     */
    var delayMillis = 3000L

    /**
     * Backoff of the retries that RoleDispatcher (type 22) makes: doubled per retry up to a
     * minute, back to 3000 ms on an error.
     */
    var retryDelayMillis = 3000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityFinalDisbursalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        authToken = PreferenceStore(this).getString("xcc-auth")
        loadingDialog = ActionDispatcher(this, 1)

        // Kind 1 takes the module timeout from a state reply; the other replies keep it.
        val onState = FinalDisbursalCallback(this, 1)
        val onErrorReport = FinalDisbursalCallback(this, 2)
        val onWorkflow = FinalDisbursalCallback(this, 3)
        viewModel.getStateResponse.observe(this) { onState(it) }
        viewModel.updateErrorMessageResponse.observe(this) { onErrorReport(it) }
        viewModel.updateCustomerWorkFlowResponse.observe(this) { onWorkflow(it) }

        binding.first.setOnClickListener { viewModel.getState(authToken) }

        val onBack = FinalDisbursalCallback(this, 0)
        onBackPressedDispatcher.addCallback(this) { onBack(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismissDialog()
    }
}
