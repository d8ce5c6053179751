package app.callbacks

import com.torlano.ui.SplashActivity

/**
 * The retry action of the splash screen's error dialogs. It runs the SplashAction of the same
 * kind, so the 403 dialog (kind 1) and the other-error dialog (kind 2) both close the app.
 */
class SplashRetryAction(
    val activity: SplashActivity,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        SplashAction(activity, kind).invoke()
    }
}
