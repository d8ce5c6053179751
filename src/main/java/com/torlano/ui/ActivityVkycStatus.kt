package com.torlano.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.callbacks.VkycStatusResultHandler
import app.dispatch.ActionDispatcher
import com.torlano.R
import com.torlano.databinding.ActivityVkycStatusBinding
import com.torlano.viewmodel.VkycStatusViewModel
import dagger.hilt.android.AndroidEntryPoint
import prefs.PreferenceStore

/**
 * Video KYC done, waiting for its approval (module vkyc-waiting-gratification). Check status
 * asks for the customer state and StateNavigator moves on once the step changes. Back closes the
 * task.
 */
@AndroidEntryPoint
class ActivityVkycStatus : Hilt_ActivityVkycStatus() {

    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var binding: ActivityVkycStatusBinding

    val viewModel: VkycStatusViewModel by viewModels()

    /** The session token (xcc-auth): sent with the state request and passed on as its tag. */
    var stateKey: String? = null

    lateinit var loadingDialog: ActionDispatcher

    /**
     * Delay before a PROCESSING state is asked for again; a state reply replaces it with the
     * module's timeout.
     */
    var timeoutMillis = 3000L

    /**
     * Backoff of the retries that ActionDispatcher (type 26) makes: doubled per retry up to a
     * minute, back to 3000 ms on an error.
     */
    var retryDelay = 3000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityVkycStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        stateKey = PreferenceStore(this).getString("xcc-auth")
        loadingDialog = ActionDispatcher(this, 1)

        // Kind 2 takes the module timeout from a state reply; kind 1 keeps the stored one.
        val onState = VkycStatusResultHandler(2, this)
        val onErrorReport = VkycStatusResultHandler(1, this)
        viewModel.getStateResponse.observe(this) { onState(it) }
        viewModel.updateErrorMessageResponse.observe(this) { onErrorReport(it) }

        binding.secondary.setOnClickListener { viewModel.getState(stateKey) }

        val onBack = VkycStatusResultHandler(0, this)
        onBackPressedDispatcher.addCallback(this) { onBack(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismissDialog()
    }
}
