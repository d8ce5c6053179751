package com.torlano.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.OTPActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.LoanBackend
import java.time.Duration

/**
 * The login, as the app itself joins it, against stubs/backend on this machine: a valid number and
 * the OTP from the replacement's log log in and the router opens the next screen; a wrong OTP keeps
 * the user on the OTP screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = LoanBackend().start(0)

    @Before
    fun pointAppAtBackend() {
        System.setProperty("torlano.api.url", backend.baseUrl())
        // The device is online: its active network has validated internet, as SecureBaseActivity checks.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @After
    fun stopBackend() {
        System.clearProperty("torlano.api.url")
        backend.shutdown()
    }

    @Test
    fun numberAndOtpLogInAndRouterOpensNextScreen() {
        val otpIntent = requestOtp("9876543210")
        val otp = Robolectric.buildActivity(OTPActivity::class.java, otpIntent).setup().get()
        typeOtp(otp, backend.lastOtp("9876543210", "login"))
        val next = awaitStarted(ActivityWelcome::class.java)
        assertNotNull(next.component)
    }

    @Test
    fun wrongOtpStaysOnOtpScreen() {
        val otpIntent = requestOtp("9876543210")
        val controller = Robolectric.buildActivity(OTPActivity::class.java, otpIntent).setup()
        val right = backend.lastOtp("9876543210", "login")
        typeOtp(controller.get(), if (right == "1111") "2222" else "1111")
        settle()
        assertEquals(null, nextStarted(ActivityWelcome::class.java))
    }

    private fun requestOtp(mobile: String): Intent {
        val screen = Robolectric.buildActivity(MobileNumberActivity::class.java).setup().get()
        screen.binding.editText.setText(mobile)
        screen.binding.checkBox.isChecked = true
        screen.binding.button.performClick()
        return awaitStarted(OTPActivity::class.java)
    }

    private fun typeOtp(screen: OTPActivity, otp: String) {
        val boxes = listOf(screen.binding.otpInput1, screen.binding.otpInput2, screen.binding.otpInput3, screen.binding.otpInput4)
        otp.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        screen.binding.verifyButton.performClick()
    }

    private val started = mutableListOf<Intent>()

    private fun nextStarted(cls: Class<out Activity>): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) started += app.nextStartedActivity ?: break
        return started.firstOrNull { it.component?.className == cls.name }?.also { started.remove(it) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Runs the main looper (network calls answer on other threads) until cls is started. */
    private fun awaitStarted(cls: Class<out Activity>): Intent {
        repeat(300) {
            nextStarted(cls)?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        throw AssertionError("${cls.simpleName} was not started; started: ${started.map { it.component?.className }}; dialog: ${dialog?.let { texts(it) }}")
    }
}
