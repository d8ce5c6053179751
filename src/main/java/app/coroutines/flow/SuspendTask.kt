/*
 * Holds suspend helpers for flows and device security checks. The checks run the device scanner on
 * the IO dispatcher, then act on the result in the caller's context.
 */
package app.coroutines.flow

import android.provider.Settings
import app.coroutines.support.DiscardingCollector
import app.security.detection.DetectionResult
import app.security.detection.RiskLevel
import com.torlano.ui.SecureBaseActivity
import com.torlano.ui.SplashActivity
import com.torlano.utils.DeviceSecurityScanner
import com.torlano.utils.IpService
import com.torlano.utils.IpUtils
import com.torlano.utils.SecurityStatusStore
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Collects the source and drops every value.
suspend fun collectCaptureResults(source: CaptureResultSource) {
    source.collect(DiscardingCollector)
}

suspend fun fetchIp(service: IpService): String? {
    return IpUtils.fetchFromService(service)
}

suspend fun SecureBaseActivity.checkSecurity() {
    try {
        val context = this
        val cached = SecurityStatusStore.loadStatus(context)
        // A result stored less than five minutes ago is reused unless it reports a blocking threat.
        SecurityStatusStore.cachedResult?.let { _ ->
            val age = System.currentTimeMillis() - SecurityStatusStore.cachedAt
            if (age < 300000L && !SecurityStatusStore.isThreatBlocking(cached.threatLevel)) {
                return
            }
        }
        val result = withContext(Dispatchers.IO) {
            DeviceSecurityScanner(context, 1).scan() as DetectionResult
        }
        SecurityStatusStore.storeStatus(context, result)
        if (with(SecureBaseActivity) { context.isSecurityBlocking(result.threatLevel) }) {
            // The alert appears only while the activity is resumed, but the new status is stored
            // either way.
            if (isResumed) {
                showSecurityAlert(result)
            }
        }
    } catch (e: Exception) {
        // Any exception is logged and swallowed, so a failed check never blocks the activity.
        SentryLogcatAdapter.e("SecureBaseActivity", "Security check error: ${e.message}", e)
    } finally {
        // Cleared on every exit, including the early cache return, so a later check can start.
        checkStarted = false
    }
}

suspend fun SplashActivity.checkSplashSecurity() {
    val context = this
    val result = withContext(Dispatchers.IO) {
        DeviceSecurityScanner(context, 1).scan() as DetectionResult
    }
    // A threat level of MEDIUM or higher closes every activity in the task.
    if (result.threatLevel >= RiskLevel.MEDIUM) {
        finishAffinity()
    } else if (Settings.Global.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) {
        finishAffinity()
    } else {
        // Only a device that passes both checks goes on to load the remote SSL config.
        viewModel.getSslRemoteConfig()
    }
}

suspend fun (suspend () -> Unit).runCallback() {
    invoke()
}
