package com.torlano.start

import android.app.Activity
import android.content.Intent
import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.OTPActivity
import com.torlano.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command (scripts/start.sh; not one of the tests): launches SplashActivity under
 * Robolectric with stubs/backend on this machine, follows the screens that the app itself opens,
 * types the mobile number (system property torlano.start.mobile) and the OTP from the replacement's
 * log, and prints what each screen holds, up to the screen that the router picks after login.
 */
@RunWith(RobolectricTestRunner::class)
class StartRun {
    @Test
    fun start() {
        val run = AppRun().start()
        val mobile = System.getProperty("torlano.start.mobile", "9876543210")
        try {
            var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            show(screen)
            AppRun.showWindow(screen)
            while (true) {
                val next = awaitAny(run) ?: break
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<Activity>
                screen = Robolectric.buildActivity(cls, next).setup().get()
                show(screen)
                when (screen) {
                    is MobileNumberActivity -> {
                        screen.binding.editText.setText(mobile)
                        screen.binding.checkBox.isChecked = true
                        screen.binding.button.performClick()
                    }
                    is OTPActivity -> {
                        val boxes = listOf(screen.binding.otpInput1, screen.binding.otpInput2, screen.binding.otpInput3, screen.binding.otpInput4)
                        run.backend.lastOtp(mobile, "login").forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
                        screen.binding.verifyButton.performClick()
                    }
                    else -> break
                }
            }
            println("== dialog: ${run.dialogTexts()}")
        } finally {
            run.stop()
        }
    }

    private fun awaitAny(run: AppRun): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(100) {
            app.nextStartedActivity?.takeIf { it.component != null }?.let { return it }
            run.settle(1)
        }
        return null
    }

    private fun show(screen: Activity) {
        println("== ${screen.javaClass.simpleName}")
        AppRun.texts(screen.window.decorView).filter { it.isNotBlank() }.forEach { println("   $it") }
    }
}
