package com.torlano.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.callbacks.TechnicalIssueResultHandler
import app.dispatch.ActionDispatcher
import com.torlano.R
import com.torlano.databinding.ActivityTechnicalIssueBinding
import com.torlano.viewmodel.TechnicalIssueViewModel
import dagger.hilt.android.AndroidEntryPoint
import prefs.PreferenceStore

/**
 * Shown when the workflow reports ATTR_SERVER_INTERRUPTED. Retry asks for the customer state
 * again and StateNavigator opens the screen it names; back closes the task.
 */
@AndroidEntryPoint
class ActivityTechnicalIssue : Hilt_ActivityTechnicalIssue() {

    lateinit var binding: ActivityTechnicalIssueBinding

    private val issueViewModel: TechnicalIssueViewModel by viewModels()

    var authToken: String? = null

    lateinit var loadingDialog: ActionDispatcher

    /**
     * Delay before a PROCESSING state is asked for again; a state reply replaces it with the
     * module's timeout.
     */
    var timeoutMillis = 3000L

    /**
     * Backoff of the retries that RoleDispatcher (type 25) makes: doubled per retry up to a
     * minute, back to 3000 ms on an error.
     */
    var retryDelayMillis = 3000L

    fun getViewModel(): TechnicalIssueViewModel = issueViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityTechnicalIssueBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        authToken = PreferenceStore(this).getString("xcc-auth")
        loadingDialog = ActionDispatcher(this, 1)

        // Kind 2 takes the module timeout from a state reply; the other replies keep it.
        val onState = TechnicalIssueResultHandler(this, 2)
        val onWorkflow = TechnicalIssueResultHandler(this, 1)
        val onErrorReport = TechnicalIssueResultHandler(this, 3)
        issueViewModel.getStateResponse.observe(this) { onState(it) }
        issueViewModel.updateCustomerWorkFlowResponse.observe(this) { onWorkflow(it) }
        issueViewModel.updateErrorMessageResponse.observe(this) { onErrorReport(it) }

        // The button is disabled and enabled again by RoleDispatcher as the reply comes in.
        binding.second.setOnClickListener { issueViewModel.getState(authToken) }

        val onBack = TechnicalIssueResultHandler(this, 0)
        onBackPressedDispatcher.addCallback(this) { onBack(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismissDialog()
    }
}
