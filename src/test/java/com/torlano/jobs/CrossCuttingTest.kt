package com.torlano.jobs

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.provider.Settings
import app.callbacks.ConnectivityCallback
import app.coroutines.flow.checkSplashSecurity
import app.security.detection.DetectionResult
import app.security.detection.RiskLevel
import com.torlano.TorlaNoApp
import com.torlano.start.AppRun
import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.SplashActivity
import com.torlano.utils.CrashReportHandler
import com.torlano.utils.DeviceSecurityScanner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import prefs.PreferenceStore
import java.io.File

/**
 * Crash reporting as the Application installs it, the offline dialog of every
 * secure screen, and the device scan with the splash gate that acts on it.
 */
@RunWith(RobolectricTestRunner::class)
class CrossCuttingTest {
    @get:Rule
    val run = AppRun()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * An uncaught exception goes through the app's handler to Crashlytics and Sentry, with
     * the stored user, and then on to the handler that was in place before the app started (on a
     * device, the one that ends the process).
     */
    @Test
    fun uncaughtExceptionIsReportedWithTheStoredUser() {
        PreferenceStore(app).putString("userId", "cust-42")
        val passedOn = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        val crash = IllegalStateException("statement render failed")
        try {
            (app as TorlaNoApp).onCreate()
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            assertTrue(handler is CrashReportHandler)
            handler!!.uncaughtException(Thread.currentThread(), crash)
        } finally {
            // The tests after this one keep the handler of the run (the host's crash log).
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertEquals(listOf(crash), passedOn)

        // Sentry is reached only when Crashlytics took the report; it keeps the event on the device.
        val sentry = File(app.cacheDir, "sentry")
        val event = awaitFile(sentry) { it.name.endsWith(".envelope") && it.readText().contains("statement render failed") }
        assertTrue(event.readText().contains("\"id\":\"cust-42\""))
    }

    /**
     * Losing the network on a secure screen shows the offline dialog; leaving the screen
     * closes it and coming back still offline shows it again; the network's return removes it.
     */
    @Test
    fun offlineDialogComesWithLostNetworkAndGoesWhenItReturns() {
        val screen = Robolectric.buildActivity(MobileNumberActivity::class.java).setup()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        val callback = shadowOf(connectivity).networkCallbacks.filterIsInstance<ConnectivityCallback>().single()

        run.setOnline(false)
        callback.onLost(network)
        run.settle(3)
        assertTrue(run.dialogTexts().orEmpty().contains("📡 No Internet Connection"))
        screen.pause()
        assertNull(run.dialogTexts())
        screen.resume()
        run.settle(3)
        assertTrue(run.dialogTexts().orEmpty().contains("📡 No Internet Connection"))

        run.setOnline(true)
        callback.onAvailable(network)
        run.settle(3)
        assertNull(run.dialogTexts())
    }

    /**
     * Signs of a rooted, hooked device (a root manager and a hooking framework installed)
     * raise the risk to MEDIUM or more, and the splash gate then closes the app instead of going on.
     */
    @Test
    fun rootAndHookSignsStopTheAppAtSplash() {
        install("com.topjohnwu.magisk")
        install("de.robv.android.xposed.installer")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        runBlocking { splash.checkSplashSecurity() }
        assertTrue(splash.isFinishing)
    }

    /** The scan's rule: its score is the weight of what it found; 0 NONE, 1-3 LOW, 4-7 MEDIUM, 8-12 HIGH, 13+ CRITICAL. */
    @Test
    fun riskLevelFollowsTheScoreOfTheFindings() {
        val steps = listOf(
            { ShadowBuild.setTags("test-keys") },
            { install("com.devadvance.rootcloak") },
            { Settings.Secure.putInt(app.contentResolver, Settings.Secure.ADB_ENABLED, 1) },
            { install("com.saurik.substrate") },
            { app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE },
            { ShadowBuild.setHardware("goldfish") },
        )
        val seen = mutableSetOf<RiskLevel>()
        for (step in listOf({}) + steps) {
            step()
            val result = scan()
            val score = result.detectedThreats.sumOf { weights.getValue(it as String) }
            val expected = when {
                score == 0 -> RiskLevel.NONE
                score <= 3 -> RiskLevel.LOW
                score <= 7 -> RiskLevel.MEDIUM
                score <= 12 -> RiskLevel.HIGH
                else -> RiskLevel.CRITICAL
            }
            assertEquals("score $score from ${result.detectedThreats}", expected, result.threatLevel)
            assertEquals(score >= 4, result.isRooted)
            seen += result.threatLevel
        }
        // From a clean device the steps score 0, 1, 3, 4, 7, 12, 14; a host that already shows
        // findings starts higher, and still crosses into HIGH and CRITICAL.
        assertTrue(seen.containsAll(listOf(RiskLevel.MEDIUM, RiskLevel.HIGH, RiskLevel.CRITICAL)))
    }

    private val weights = mapOf(
        "Test-keys build detected" to 1, "SU binary found" to 2, "Root management app installed" to 2,
        "Dangerous system properties" to 1, "Frida instrumentation detected" to 5, "Magisk detected" to 3,
        "Writable system paths" to 2, "Framework hooks detected (Xposed/EdXposed)" to 3,
        "Frida server detected" to 4, "Substrate framework detected" to 3,
        "App signature mismatch - repackaged app" to 5, "Suspicious apps installed" to 2,
        "USB Debugging enabled" to 1, "Emulator environment detected" to 2, "Suspicious mount points" to 2,
        "VPN/Proxy detected" to 1,
    )

    private fun scan(): DetectionResult = runBlocking { DeviceSecurityScanner(app, 1).scan() as DetectionResult }

    private fun install(pkg: String) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    private fun awaitFile(dir: File, match: (File) -> Boolean): File {
        repeat(100) {
            dir.walk().firstOrNull { it.isFile && match(it) }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no such file under $dir: ${dir.walk().toList()}")
    }
}
