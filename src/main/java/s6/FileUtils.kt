package s6

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner

object FileUtils {
    /** Sends Back presses to onBack while owner is at least started. */
    @JvmStatic
    fun registerBackCallback(
        dispatcher: OnBackPressedDispatcher,
        owner: LifecycleOwner,
        onBack: (OnBackPressedCallback) -> Any?
    ): OnBackPressedCallback = dispatcher.addCallback(owner) { onBack(this) }
}
