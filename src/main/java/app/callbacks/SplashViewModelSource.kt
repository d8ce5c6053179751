/*
 * Returns the splash activity's ViewModel factory, store or creation extras, chosen by mode, which
 * are the inputs of a ViewModel lookup.
 */
package app.callbacks

import com.torlano.ui.SplashActivity

class SplashViewModelSource(
    private val activity: SplashActivity,
    private val mode: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (mode) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
