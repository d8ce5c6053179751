package com.torlano.start

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.OTPActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.backend.LoanBackend
import java.time.Duration

/**
 * Test helper: runs the app against stubs/backend on this machine. start() points the app at the
 * replacement and puts the device online (SecureBaseActivity checks validated internet);
 * awaitStarted() runs the main looper, while network calls answer on other threads, until the app
 * starts the given screen.
 */
class AppRun {
    val backend: LoanBackend = LoanBackend().start(0)
    private val started = mutableListOf<Intent>()

    fun start(): AppRun {
        System.setProperty("torlano.api.url", backend.baseUrl())
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        return this
    }

    fun stop() {
        System.clearProperty("torlano.api.url")
        backend.shutdown()
    }

    /** Logs in through the mobile-number and OTP screens, with the OTP from the replacement's log; the router then starts the customer's next screen. */
    fun logIn(mobile: String) {
        val screen = Robolectric.buildActivity(MobileNumberActivity::class.java).setup().get()
        screen.binding.editText.setText(mobile)
        screen.binding.checkBox.isChecked = true
        screen.binding.button.performClick()
        val otp = Robolectric.buildActivity(OTPActivity::class.java, awaitStarted(OTPActivity::class.java)).setup().get()
        val boxes = listOf(otp.binding.otpInput1, otp.binding.otpInput2, otp.binding.otpInput3, otp.binding.otpInput4)
        backend.lastOtp(mobile, "login").forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        otp.binding.verifyButton.performClick()
    }

    fun nextStarted(cls: Class<out Activity>): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) started += app.nextStartedActivity ?: break
        return started.firstOrNull { it.component?.className == cls.name }?.also { started.remove(it) }
    }

    fun settle(rounds: Int = 30) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until cls is started; fails with what was started and the dialog shown. */
    fun awaitStarted(cls: Class<out Activity>): Intent {
        repeat(300) {
            nextStarted(cls)?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("${cls.simpleName} was not started; started: ${started.map { it.component?.className }}; dialog: ${dialogTexts()}")
    }

    fun dialogTexts(): List<String>? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }

    companion object {
        /** Robolectric leaves a window hidden; the window manager shows it on a device (only then do animations play). */
        fun showWindow(screen: Activity) {
            ReflectionHelpers.callInstanceMethod<Any>(screen.window.decorView.parent, "dispatchAppVisibility",
                ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        }

        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
