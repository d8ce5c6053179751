package com.torlano.start

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import app.aadhaar.PersonalDetailsFragment
import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.OTPActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.backend.LoanBackend
import stubs.keystore.AndroidKeyStoreStandIn
import java.time.Duration

/**
 * Test helper: runs the app against stubs/backend on this machine. start() points the app at the
 * replacement, gives the device its key store and puts it online (SecureBaseActivity checks
 * validated internet);
 * awaitStarted() runs the main looper, while network calls answer on other threads, until the app
 * starts the given screen. As a test's @Rule it starts before and stops after each test.
 */
class AppRun : ExternalResource() {
    val backend: LoanBackend = LoanBackend().start(0)
    private val started = mutableListOf<Intent>()

    fun start(): AppRun {
        System.setProperty("torlano.api.url", backend.baseUrl())
        AndroidKeyStoreStandIn.install()
        setOnline(true)
        return this
    }

    /** Gives the active network validated internet, or takes it away. */
    fun setOnline(online: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    fun stop() {
        System.clearProperty("torlano.api.url")
        backend.shutdown()
    }

    override fun before() {
        start()
    }

    override fun after() = stop()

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

    /** Runs the main looper until condition holds; fails with the dialog shown. */
    fun awaitTrue(rounds: Int = 300, condition: () -> Boolean) {
        repeat(rounds) {
            if (condition()) return
            settle(1)
        }
        throw AssertionError("condition not met; dialog: ${dialogTexts()}")
    }

    /** Fills the personal-details step (email verified, income, marital status, purpose, a reference) and submits it. */
    fun submitPersonalDetails(screen: PersonalDetailsFragment) {
        settle(10)
        val b = screen.binding!!
        b.etEmail.setText("asha.kumar@example.com")
        b.btnVerifyEmail.performClick()
        settle(10)
        b.spinnerIncomeType.setSelection(0)
        b.spinnerIncomeRange.setSelection(1)
        b.spinnerMaritalStatus.setSelection(1)
        b.spinnerLoanPurpose.setSelection(1)
        b.spinnerRelationWithReference.setSelection(2)
        b.etReferenceName.setText("Ravi Sharma")
        b.etReferenceMobile.setText("9123456780")
        b.checkboxConfirm.isChecked = true
        b.checkboxSecondConfirm.isChecked = true
        b.btnSubmitApplication.performClick()
    }

    fun dialogTexts(): List<String>? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }

    companion object {
        /** Robolectric leaves a window hidden; the window manager shows it on a device (only then do animations play). */
        fun showWindow(screen: Activity) {
            ReflectionHelpers.callInstanceMethod<Any>(screen.window.decorView.parent, "dispatchAppVisibility",
                ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        }

        /** A main-frame GET of url, as a web view hands it to its client. */
        fun webRequest(url: String) = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }

        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
