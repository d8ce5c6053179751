/*
 * Builds the mobile-number screen in onCreate and tears it down in onDestroy. The binding and
 * loadingDialog are lateinit and only assigned there, so they must not be touched before onCreate
 * runs. After the views are wired, results reach the screen by three routes: the two view-model
 * LiveData observers, the coroutine launched on lifecycleScope, and otpLauncher's callback for the
 * OTP screen it starts.
 */
package com.torlano.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.camera.lifecycle.d_2
import app.aadhaar.ActionClickListener2
import app.aadhaar.AadhaarTextWatcher
import app.aadhaar.FunctionObserver
import app.callbacks.DispatchingHandler
import app.callbacks.MobileNumberCallback
import app.callbacks.MobileNumberViewModelSource
import app.callbacks.UrlOpenAction
import app.dispatch.ActionDispatcher
import app.flow.CoroutineBlock
import com.torlano.R
import com.torlano.databinding.ActivityMobileNumberBinding
import com.torlano.utils.ClickableItem
import com.torlano.utils.StateNavigator
import com.torlano.viewmodel.MobileNumberViewModel
import kotlinx.coroutines.launch
import insets.ViewCompatInsets
import z2.PreferenceStore
import dagger.hilt.android.AndroidEntryPoint

/**
 * Login step 1: the user enters a 10-digit mobile number, accepts the terms and asks for an OTP
 * (auth/initiate-otp). On success OTPActivity opens for a result; once the OTP is verified this
 * screen closes.
 */
@AndroidEntryPoint
class MobileNumberActivity : Hilt_MobileNumberActivity() {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Created on first access. Its store, factory and creation extras come from
     * MobileNumberViewModelSource with kinds 1, 0 and 2.
     */
    val viewModel: MobileNumberViewModel by ViewModelLazy(
        MobileNumberViewModel::class,
        { MobileNumberViewModelSource(this, 1).invoke() as ViewModelStore },
        { MobileNumberViewModelSource(this, 0).invoke() as ViewModelProvider.Factory },
        { MobileNumberViewModelSource(this, 2).invoke() as CreationExtras },
    )

    lateinit var binding: ActivityMobileNumberBinding
    lateinit var loadingDialog: ActionDispatcher

    /** Re-entry guard of the number field's watcher while it rewrites the text. */
    var consentChecked = false

    /** The advertising id, fetched in the background when the screen opens. */
    var pendingNumber: String? = null

    /**
     * Registered in a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    val otpLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            d_2(17, this).onActivityResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMobileNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompatInsets.setOnApplyWindowInsetsListener(findViewById(R.id.main), DispatchingHandler(13))
        loadingDialog = ActionDispatcher(this, 1)

        // lifecycleScope cancels this coroutine when the activity is destroyed, so the block
        // cannot outlive the screen.
        lifecycleScope.launch { CoroutineBlock(7, null, this@MobileNumberActivity).invoke(this) }

        binding.editText.addTextChangedListener(AadhaarTextWatcher(1, this))
        binding.button.setOnClickListener(ActionClickListener2(11, this))

        // The consent line links to the terms and the privacy policy; their addresses come with
        // the screen texts the server sends.
        val prefs = PreferenceStore(this)
        // A missing config entry falls back to an empty address rather than null.
        val termsUrl = prefs.getConfig("MOBILE_NUMBER", "TERMS_CONDITIONS_URL") ?: ""
        val privacyUrl = prefs.getConfig("MOBILE_NUMBER", "PRIVACY_POLICY_URL") ?: ""
        // The server's consent text is preferred; the bundled string is used only when none is
        // stored.
        val consentText = prefs.getConfigText("MOBILE_NUMBER", "MOBILE_NUMBER_CONSENT")
            ?: getString(R.string.start_mobile_consent)
        // Each label is shown in the accent colour and paired with a click action that opens its
        // own address.
        StateNavigator.setClickableText(
            binding.checkBox,
            consentText,
            listOf(
                ClickableItem(getString(R.string.terms_of_service), getColor(R.color.start_accent)) {
                    UrlOpenAction(this, termsUrl, 0).invoke()
                },
                ClickableItem(getString(R.string.privacy_policy), getColor(R.color.start_accent)) {
                    UrlOpenAction(this, privacyUrl, 1).invoke()
                },
            )
        )

        // Observing with the activity as owner delivers values only while it is at least started
        // and removes the observers on destroy.
        viewModel.openUrl.observe(this, FunctionObserver(24, MobileNumberCallback(this, 0)))
        viewModel.otpResponse.observe(this, FunctionObserver(24, MobileNumberCallback(this, 1)))

        // Back closes this activity and those below it with the same affinity, instead of
        // returning to an earlier screen.
        onBackPressedDispatcher.addCallback(this) {
            finishAffinity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here because loadingDialog was created in onCreate and belongs to this
        // activity.
        loadingDialog.dismissDialog()
    }
}
