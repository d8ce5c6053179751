/*
 * Each test drives the real activities through the AppRun rule, which starts the local backend
 * before each test and stops it after. requestOtp fills the mobile-number screen and waits for the
 * app to start OTPActivity; the intent it returns builds the OTP screen with the extras the app
 * put on it. typeOtp puts one character in each of the four boxes and presses verify. The right
 * code is always read from the backend's log, so no test depends on a fixed code.
 */
package com.torlano.start

import android.content.Intent
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.OTPActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceStore
import android.widget.TextView

/**
 * The login, as the app itself joins it, against stubs/backend on this machine: a valid number and
 * the OTP from the replacement's log log in and the router opens the next screen; a wrong OTP keeps
 * the user on the OTP screen; an OTP typed while offline can be sent once the network is back; a
 * 401 on a later call clears the session and returns to the mobile-number screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val run = AppRun()

    @Test
    fun numberAndOtpLogInAndRouterOpensNextScreen() {
        val otpIntent = requestOtp("9876543210")
        val otp = Robolectric.buildActivity(OTPActivity::class.java, otpIntent).setup().get()
        typeOtp(otp, run.backend.lastOtp("9876543210", "login"))
        // awaitStarted polls 300 rounds of 100 ms of main-looper time, about 30 seconds. If the
        // welcome screen never starts, it fails and lists the screens that were started and the
        // dialog text.
        val next = run.awaitStarted(ActivityWelcome::class.java)
        assertNotNull(next.component)
    }

    @Test
    fun wrongOtpStaysOnOtpScreen() {
        val otpIntent = requestOtp("9876543210")
        val controller = Robolectric.buildActivity(OTPActivity::class.java, otpIntent).setup()
        val right = run.backend.lastOtp("9876543210", "login")
        // Types whichever of two fixed codes differs from the logged one, so the code is wrong on
        // every run: if the real code is 1111, then 2222 is typed.
        typeOtp(controller.get(), if (right == "1111") "2222" else "1111")
        // The 30 rounds of settle give the backend's threads time to answer before the test checks
        // that no welcome screen was started.
        run.settle()
        assertEquals(null, run.nextStarted(ActivityWelcome::class.java))
        // dialogTexts is null when no dialog is showing, so this asserts that the rejection was
        // reported in a dialog.
        assertNotNull(run.dialogTexts())
    }

    @Test
    fun otpTypedOfflineCanBeSentOnceOnline() {
        val otp = Robolectric.buildActivity(OTPActivity::class.java, requestOtp("9876543210")).setup().get()
        // The network goes offline only after the OTP screen is up, so just the verify request
        // meets a network without validated internet.
        run.setOnline(false)
        typeOtp(otp, run.backend.lastOtp("9876543210", "login"))
        run.settle()
        assertEquals(null, run.nextStarted(ActivityWelcome::class.java))

        run.setOnline(true)
        // The offline attempt must leave verify enabled, or the user could not retry once the
        // network is back.
        assertTrue(otp.binding.verifyButton.isEnabled)
        otp.binding.verifyButton.performClick()
        run.awaitStarted(ActivityWelcome::class.java)
    }

    @Test
    fun rejectedTokenClearsSessionAndReturnsToMobileNumberScreen() {
        val otp = Robolectric.buildActivity(OTPActivity::class.java, requestOtp("9876543210")).setup().get()
        typeOtp(otp, run.backend.lastOtp("9876543210", "login"))
        val welcomeIntent = run.awaitStarted(ActivityWelcome::class.java)
        val store = PreferenceStore(otp)
        // apply updates the in-memory preferences at once, so the welcome screen's later call
        // carries the replaced value under xcc-auth.
        store.preferences.edit().putString("xcc-auth", "expired").apply()
        val welcome = Robolectric.buildActivity(ActivityWelcome::class.java, welcomeIntent).setup().get()
        (welcome.binding.secondary as TextView).performClick()
        run.awaitStarted(MobileNumberActivity::class.java)
        // Reading with a default of false also passes when the key was removed rather than set to
        // false.
        assertFalse(store.preferences.getBoolean("user_logged_in", false))
    }

    private fun requestOtp(mobile: String): Intent {
        val screen = Robolectric.buildActivity(MobileNumberActivity::class.java).setup().get()
        screen.binding.editText.setText(mobile)
        screen.binding.checkBox.isChecked = true
        screen.binding.button.performClick()
        // Returns the intent the app itself started, so the OTP screen gets what the mobile-number
        // screen passed on.
        return run.awaitStarted(OTPActivity::class.java)
    }

    private fun typeOtp(screen: OTPActivity, otp: String) {
        val boxes = listOf(screen.binding.otpInput1, screen.binding.otpInput2, screen.binding.otpInput3, screen.binding.otpInput4)
        // Each character goes to the box with its index; an OTP longer than four characters would
        // index past the list and throw.
        otp.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        screen.binding.verifyButton.performClick()
    }
}
