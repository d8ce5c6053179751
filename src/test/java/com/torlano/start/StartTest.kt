package com.torlano.start

import android.content.Intent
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

/**
 * The login, as the app itself joins it, against stubs/backend on this machine: a valid number and
 * the OTP from the replacement's log log in and the router opens the next screen; a wrong OTP keeps
 * the user on the OTP screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val run = AppRun()

    @Before
    fun pointAppAtBackend() {
        run.start()
    }

    @After
    fun stopBackend() = run.stop()

    @Test
    fun numberAndOtpLogInAndRouterOpensNextScreen() {
        val otpIntent = requestOtp("9876543210")
        val otp = Robolectric.buildActivity(OTPActivity::class.java, otpIntent).setup().get()
        typeOtp(otp, run.backend.lastOtp("9876543210", "login"))
        val next = run.awaitStarted(ActivityWelcome::class.java)
        assertNotNull(next.component)
    }

    @Test
    fun wrongOtpStaysOnOtpScreen() {
        val otpIntent = requestOtp("9876543210")
        val controller = Robolectric.buildActivity(OTPActivity::class.java, otpIntent).setup()
        val right = run.backend.lastOtp("9876543210", "login")
        typeOtp(controller.get(), if (right == "1111") "2222" else "1111")
        run.settle()
        assertEquals(null, run.nextStarted(ActivityWelcome::class.java))
    }

    private fun requestOtp(mobile: String): Intent {
        val screen = Robolectric.buildActivity(MobileNumberActivity::class.java).setup().get()
        screen.binding.editText.setText(mobile)
        screen.binding.checkBox.isChecked = true
        screen.binding.button.performClick()
        return run.awaitStarted(OTPActivity::class.java)
    }

    private fun typeOtp(screen: OTPActivity, otp: String) {
        val boxes = listOf(screen.binding.otpInput1, screen.binding.otpInput2, screen.binding.otpInput3, screen.binding.otpInput4)
        otp.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        screen.binding.verifyButton.performClick()
    }
}
