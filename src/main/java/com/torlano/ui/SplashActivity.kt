/*
 * Runs the launch screen. It reads the stored auth token and app version, asks SplashViewModel for
 * dynamic content, and registers six LiveData observers whose SplashResultHandler variants react
 * to each response while a Lottie animation plays. A deep link with redirect=force-download opens
 * the download page in a browser and finishes the activity. checkLoginStatus sends logged-in users
 * to a state request through the view model and everyone else to MobileNumberActivity.
 * showUpdateDialog offers an update that may or may not be skippable, and onDestroy closes the
 * loading dialog and detaches the animation listeners.
 */
package com.torlano.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.core.net.toUri
import app.aadhaar.FunctionObserver
import com.torlano.R
import com.torlano.databinding.ActivitySplashBinding
import com.torlano.viewmodel.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch.ActionDispatcher
import app.callbacks.AnimatorCallback
import app.callbacks.SecurityLevel
import app.callbacks.SplashAction
import app.callbacks.SplashResultHandler
import app.callbacks.UpdateDialogFragment
import java.security.MessageDigest
import lazyvalue.PropertyKey
import z2.PreferenceStore

/**
 * Hilt entry point; the class extends Hilt_SplashActivity, the base Hilt requires for an annotated
 * activity.
 */
@AndroidEntryPoint
@SuppressLint("CustomSplashScreen")
class SplashActivity : Hilt_SplashActivity() {

    /**
     * STANDARD means SecureBaseActivity runs no root check on resume, though the developer-options
     * exit and the offline dialog still apply.
     */
    override fun getSecurityLevel(): SecurityLevel = SecurityLevel.STANDARD

    val viewModel: SplashViewModel by viewModels()
    var authToken: String? = null
    var appVersion: String? = null
    lateinit var loadingDialog: ActionDispatcher

    @JvmField
    var downloadLink: String? = null
    lateinit var binding: ActivitySplashBinding
    var splashDelayMillis = 3000L

    companion object {
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun compareToVersion(current: String, new: String): Int {
            val currentParts = current.split(".").map { it.toIntOrNull() ?: 0 }
            val newParts = new.split(".").map { it.toIntOrNull() ?: 0 }

            for (i in 0 until maxOf(currentParts.size, newParts.size)) {
                val currentPart = currentParts.getOrElse(i) { 0 }
                val newPart = newParts.getOrElse(i) { 0 }
                if (currentPart != newPart) {
                    return currentPart - newPart
                }
            }

            return 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // finish() does not end onCreate, so after the download page opens, the rest of setup
        // still runs for this instance.
        if (intent?.data?.getQueryParameter("redirect") == "force-download") {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://app.example/download-page/".toUri()
                )
            )
            finish()
        }

        // Read once here and later passed to getState by checkLoginStatus.
        authToken = PreferenceStore(this).getString("xcc-auth")
        appVersion = packageManager.getPackageInfo(packageName, 0).versionName

        val rawId = "${
            Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }|${Build.MANUFACTURER}|${Build.MODEL}"
        MessageDigest.getInstance("SHA-256").digest(rawId.toByteArray())
            .joinToString("") { "%02x".format(it) }

        loadingDialog = ActionDispatcher(this, 1)

        // The request starts before its observer is attached; LiveData hands its latest value to
        // an observer once the activity is started, so an early result is not lost.
        viewModel.getDynamicContent()
        val updateErrorMessageResponse = viewModel.updateErrorMessageResponse
        // Each response stream gets its own SplashResultHandler variant, chosen by the second
        // constructor argument.
        updateErrorMessageResponse.observe(this, FunctionObserver(27, SplashResultHandler(this, 0)))
        val updateCustomerWorkFlowResponse = viewModel.updateCustomerWorkFlowResponse
        updateCustomerWorkFlowResponse.observe(this, FunctionObserver(27, SplashResultHandler(this, 1)))
        val getStateResponse = viewModel.getStateResponse
        getStateResponse.observe(this, FunctionObserver(27, SplashResultHandler(this, 2)))
        val updateAppResponse = viewModel.updateAppResponse
        updateAppResponse.observe(this, FunctionObserver(27, SplashResultHandler(this, 3)))
        val dynamicContentResponse = viewModel.dynamicContentResponse
        dynamicContentResponse.observe(this, FunctionObserver(27, SplashResultHandler(this, 4)))

        val sslConfigResponse = viewModel.sslConfigResponse
        sslConfigResponse.observe(this, FunctionObserver(27, SplashResultHandler(this, 5)))

        val animationListener = AnimatorCallback(0, this)

        // onDestroy removes this listener and cancels the animation, so no animation callback
        // reaches a destroyed activity.
        binding.lottieView.addAnimatorListener(animationListener)

        binding.lottieView.playAnimation()    // start animation
    }

    override fun onDestroy() {
        super.onDestroy()
        ((loadingDialog.secondary as PropertyKey<*>).value as Dialog?)?.let {
            // The loading dialog is reached through its holder's PropertyKey, and its dismiss
            // listener is cleared after dismissing so the dialog keeps no listener pointing into
            // this activity.
            if (it.isShowing) {
                loadingDialog.dismissDialog()
                ((loadingDialog.secondary as PropertyKey<*>).value as Dialog?)?.setOnDismissListener(null)
            }
        }
        binding.lottieView.removeAllAnimatorListeners()
        binding.lottieView.cancelAnimation()
    }

    fun checkLoginStatus() {
        val userPreference = PreferenceStore(this)
        // A missing flag counts as logged out.
        val userLoginStatus = userPreference.getPreferences().getBoolean("user_logged_in", false)
        if (userLoginStatus) {
            // The answer arrives through getStateResponse, which onCreate already observes.
            viewModel.getState(authToken)
        } else {
            startActivity(Intent(this, MobileNumberActivity::class.java))
            finish()
        }
    }

    fun showUpdateDialog(forceUpdate: Boolean) {
        val message: String = resources.getString(R.string.app_update_desc)
        val messageTitle: String = resources.getString(R.string.app_update)
        val buttonListener = SplashAction(this, 3)
        // A forced update gets no skip listener, leaving the update action as the only choice.
        val secondButtonListener = if (!forceUpdate) SplashAction(this, 0) else null
        val dialogFragment = UpdateDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("attemptsLeft", 4)
                putString("messageTitle", messageTitle)
                putString("message", message)
                putInt("currentAttempt", 1)
                putBoolean("isForceUpdate", forceUpdate)
            }

            // Set listeners for buttons
            updateListener = buttonListener
            skipListener = secondButtonListener
        }

        // Show the dialog fragment
        dialogFragment.show(
            /* manager = */ supportFragmentManager, /* tag = */ "UpdateAppFragment"
        )
    }
}
