/*
 * Gives activities a shared base that blocks screenshots, tracks whether an internet connection is
 * available and runs root or developer-mode checks whose strictness each subclass picks through
 * getSecurityLevel. onCreate sets FLAG_SECURE and registers a ConnectivityCallback, which
 * onDestroy unregisters. onResume probes the active network and shows a non-cancelable offline
 * dialog, and onNetworkRestored later dismisses it. onResume and onPause both close every activity
 * in the task when developer settings are enabled. Security checks start through runSecurityCheck,
 * which the checkStarted flag keeps from starting twice until it is cleared, and showSecurityAlert
 * turns a DetectionResult into an exit-only dialog.
 */
package com.torlano.ui

import app.coroutines.flow.SuspendTask
import app.util.AlertBuilder
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.security.detection.DetectionResult
import app.security.detection.RiskLevel
import app.callbacks.ConnectivityCallback
import app.callbacks.NetworkDialogListener
import app.callbacks.SecurityLevel
import io.sentry.android.core.SentryLogcatAdapter
import m.j_2 as AppAlertDialog
import m.f_2 as DialogParams
import m0.CloseHelper
import com.google.android.material.snackbar.Snackbar
import coroutine.CoroutineUtils

/**
 * Base activity that provides:
 * - Network connectivity monitoring
 * - Security checks (root, developer settings)
 * - Screenshot prevention
 */
abstract class SecureBaseActivity : AppCompatActivity() {

    companion object {

        /**
         * Check if current security state should block the app
         */
        @JvmStatic
        fun SecureBaseActivity.isSecurityBlocking(riskLevel: RiskLevel): Boolean {
            // Maps the activity's level to a minimum risk, compared by RiskLevel's natural order:
            // LIGHT and STANDARD never block, MEDIUM and CRITICAL block from MEDIUM risk up, and
            // HIGH blocks only from HIGH up. For example, a MEDIUM activity facing a HIGH risk
            // blocks, while a HIGH activity facing a MEDIUM risk does not.
            return when (getSecurityLevel()) {
                SecurityLevel.LIGHT, SecurityLevel.STANDARD -> false
                SecurityLevel.MEDIUM, SecurityLevel.CRITICAL -> riskLevel >= RiskLevel.MEDIUM
                SecurityLevel.HIGH -> riskLevel >= RiskLevel.HIGH
            }
        }
    }

    // Network monitoring
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Created and registered in onCreate and unregistered in onDestroy; the same instance must
     * reach both calls for unregistering to succeed.
     */
    private var networkCallback: ConnectivityCallback? = null
    /**
     * Holds only the offline dialog; security alerts live in securityDialog, so dismissing one
     * never closes the other.
     */
    private var dialog: AppAlertDialog? = null
    private var securityDialog: AppAlertDialog? = null
    /**
     * Set false by onResume when no validated network is found and back to true by
     * onNetworkRestored, so the restore snackbar appears only after an observed outage.
     */
    internal var isConnected: Boolean = true


    // Tracks the time (in ms) of the last security check
    private var lastCheckMillis: Long = 0L

    // Prevents duplicate checks
    var checkStarted = false

    // Tracks the activity lifecycle state
    private var isResumed: Boolean = false

    /**
     * Override this to specify the security level for this activity.
     */
    open fun getSecurityLevel(): SecurityLevel = SecurityLevel.STANDARD

    // ============================================
    // NETWORK MONITORING
    // ============================================

    fun onNetworkRestored() {
        // Acts only on the offline-to-online transition, so repeated calls while already connected
        // do nothing.
        if (!isConnected) {
            isConnected = true
            dismissDialog()
            // Snackbar.make throws when the content view has no suitable parent, for example while
            // the activity is being torn down; the notice is then skipped silently.
            try {
                Snackbar.make(
                    findViewById(android.R.id.content),
                    "✓ Connected",
                    Snackbar.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
            }
        }
    }

    fun showNoInternetDialog() {
        // Showing a dialog on a finishing or destroyed activity would leak its window, so those
        // states return early.
        if (isFinishing || isDestroyed) return
        // Keeps repeated onResume calls while offline from stacking dialogs.
        if (dialog?.isShowing == true) return

        // Clears a reference to a dialog that exists but is no longer showing before a new one
        // replaces it.
        dismissDialog()

        val builder = AlertBuilder(this, 6, 0.toByte())
        val params = builder.params as DialogParams
        params.title = "📡 No Internet Connection"
        params.message = "Please check your internet connection and try again."
        // Non-cancelable, so a back press or an outside tap cannot close it; only Retry and Exit
        // can.
        params.cancelable = false
        builder.setPositiveButton("Retry", NetworkDialogListener(this, 0))
        builder.setNegativeButton("Exit", NetworkDialogListener(this, 1))
        dialog = builder.createDialog()

        // A failed show, such as one whose window token is already gone, is logged and the dialog
        // reference is kept.
        try {
            dialog?.show()
        } catch (e: Exception) {
            SentryLogcatAdapter.e("SecureBaseActivity", "Error showing network dialog: ${e.message}")
        }
    }

    fun dismissDialog() {
        // The reference is cleared only after dismiss succeeds; if dismiss throws, dialog stays
        // set and the next call tries to dismiss it again.
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
            SentryLogcatAdapter.e("SecureBaseActivity", "Error dismissing dialog: ${e.message}")
        }
    }

    // ============================================
    // SECURITY CHECKS
    // ============================================

    fun showSecurityAlert(result: DetectionResult) {
        if (isFinishing || isDestroyed) return

        // Title and message both follow the threat level; any level other than CRITICAL, HIGH and
        // MEDIUM falls back to a generic notice.
        val level = result.threatLevel
        val message = when (level) {
            RiskLevel.CRITICAL -> {
                "Critical security threat detected.\n\n" +
                        "This app cannot run in this environment for your protection."
            }

            RiskLevel.HIGH -> {
                "This device appears to be rooted or modified.\n\n" +
                        "For your financial security, we cannot proceed."
            }

            RiskLevel.MEDIUM -> {
                "Security concerns detected on your device.\n\n" +
                        "Some features may be restricted for your safety."
            }

            else -> "Security check failed."
        }

        val title = when (level) {
            RiskLevel.CRITICAL -> "🛑 Critical Alert"
            RiskLevel.HIGH -> "🚫 Access Denied"
            RiskLevel.MEDIUM -> "⚠️ Security Warning"
            else -> "Security Notice"
        }

        val builder = AlertBuilder(this, 6, 0.toByte())
        val params = builder.params as DialogParams
        params.title = title
        params.message = message
        params.cancelable = false
        // The single Exit button receives the whole DetectionResult through NetworkDialogListener.
        builder.setPositiveButton("Exit", NetworkDialogListener(this, result))
        securityDialog = builder.createDialog()
        // Unlike the offline dialog, show is not wrapped in a try, so a failure here propagates to
        // the caller.
        securityDialog?.show()
    }

    fun runSecurityCheck() {
        // Returns when a check has already started; within this class only onDestroy clears the
        // flag.
        if (checkStarted) return
        checkStarted = true
        // Stamped at launch rather than on completion, so onResume's interval counts from when the
        // last check began.
        lastCheckMillis = System.currentTimeMillis()
        // Runs the check as a SuspendTask in lifecycleScope, which is cancelled when the activity
        // is destroyed.
        CoroutineUtils.launch(
            lifecycleScope,
            null,
            null,
            SuspendTask(this, null, 2),
            3
        )
    }


    // ============================================
    // LIFECYCLE
    // ============================================

    @SuppressLint("ServiceCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {

            // FLAG_SECURE stops screenshots and screen recording of this window; a failure to set
            // it is only logged and creation continues.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } catch (e: Exception) {
            SentryLogcatAdapter.e("SecureBaseActivity", "Failed to prevent screenshots: ${e.message}")
        }

        // The request matches any network with internet capability, and the callback registered
        // here is the one onDestroy removes.
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback = ConnectivityCallback(0, this)
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager?.registerNetworkCallback(request, networkCallback!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        checkStarted = false
        try {
            // Unregistering a callback that was never registered throws, so the call is guarded
            // and any failure is only logged.
            networkCallback?.let {
                connectivityManager?.unregisterNetworkCallback(it)
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e("SecureBaseActivity", "Error unregistering network: ${e.message}")
        }
        dismissDialog()
        try {
            // The security alert is dismissed separately because dismissDialog handles only the
            // offline dialog.
            securityDialog?.dismiss()
            securityDialog = null
        } catch (e: Exception) {
            SentryLogcatAdapter.e("SecureBaseActivity", "Error dismissing dialog: ${e.message}")
        }
    }


    override fun onResume() {
        super.onResume()
        isResumed = true
        // With developer options enabled every activity in the task is closed, but finishAffinity
        // does not return, so the network and security checks below still run for this resume.
        if (Settings.Global.getInt(
                contentResolver,
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                0
            ) != 0
        ) {
            finishAffinity()
        }


        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        // Requires both INTERNET and VALIDATED, so a captive-portal network that advertises
        // internet but has not passed validation still counts as offline.
        val hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        if (!hasInternet) {
            // Shows the dialog whenever the activity resumes offline; it is skipped if already showing.
            isConnected = false
            showNoInternetDialog()
        }

        when (getSecurityLevel()) {
            SecurityLevel.LIGHT -> {
                // Quick check only
                try {
                    // LIGHT only logs a warning when any root probe hits; it never blocks or shows
                    // an alert.
                    if (CloseHelper.isRootedByFiles() ||
                        CloseHelper.isRootedByPackages(this) ||
                        CloseHelper.isRootedBySystem()
                    ) {
                        SentryLogcatAdapter.w(
                            "SecureBaseActivity",
                            "Quick root check: Device appears rooted"
                        )
                    }
                } catch (e: Exception) {
                    SentryLogcatAdapter.e("SecureBaseActivity", "Light security check failed: ${e.message}")
                }
            }

            SecurityLevel.STANDARD -> {
                // No security checks
            }

            SecurityLevel.CRITICAL -> {
                // CRITICAL skips the interval and attempts a check on every resume, still subject
                // to checkStarted.
                runSecurityCheck()
            }

            SecurityLevel.MEDIUM, SecurityLevel.HIGH -> {
                // Always true inside this branch, so only the MEDIUM and HIGH cases of the inner
                // when can be reached.
                if (getSecurityLevel() != SecurityLevel.CRITICAL) {
                    val now = System.currentTimeMillis()
                    // lastCheckMillis starts at 0, so the first resume sees a huge elapsed time
                    // and checks. Later, a MEDIUM activity last checked 3 minutes ago gives 180000
                    // < 300000 and returns, while after 6 minutes it checks again; HIGH waits 10
                    // minutes.
                    val elapsed = now - lastCheckMillis
                    val intervalMs = when (getSecurityLevel()) {
                        SecurityLevel.STANDARD, SecurityLevel.LIGHT -> Long.MAX_VALUE
                        SecurityLevel.MEDIUM -> 5 * 60 * 1000L
                        SecurityLevel.HIGH -> 10 * 60 * 1000L
                        SecurityLevel.CRITICAL -> 0L
                    }
                    // This return leaves onResume entirely, but nothing follows the when, so only
                    // the check is skipped.
                    if (elapsed < intervalMs) return
                }
                runSecurityCheck()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false

        // Security
        if (Settings.Global.getInt(
                contentResolver,
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                0
            ) != 0
        ) {
            finishAffinity()
        }

        // Closes the offline dialog on every pause so the next onResume can reopen it if the
        // device is still offline.
        dismissDialog()
    }
}
