package com.torlano.start

import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.SplashActivity
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * A new install: the splash plays its animation, runs the device security scan and the version
 * check against stubs/backend, then opens the mobile-number screen. The tests must run as an
 * unprivileged user (.ci/run does), as an app does: as root, the scan finds a rooted device.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val run = AppRun()

    @Before
    fun start() {
        run.start()
    }

    @After
    fun stop() = run.stop()

    @Test
    fun newInstallReachesMobileNumberScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Robolectric leaves the window hidden; the window manager shows it on a device, and only
        // then does the animation play.
        ReflectionHelpers.callInstanceMethod<Any>(splash.window.decorView.parent, "dispatchAppVisibility",
            ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        assertNotNull(run.awaitStarted(MobileNumberActivity::class.java))
    }
}
