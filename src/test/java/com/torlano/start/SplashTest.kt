package com.torlano.start

import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.SplashActivity
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A new install: the splash plays its animation, runs the device security scan and the version
 * check against stubs/backend, then opens the mobile-number screen. The tests must run as an
 * unprivileged user (.ci/run does), as an app does: as root, the scan finds a rooted device.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val run = AppRun()

    @Test
    fun newInstallReachesMobileNumberScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppRun.showWindow(splash)
        assertNotNull(run.awaitStarted(MobileNumberActivity::class.java))
    }
}
