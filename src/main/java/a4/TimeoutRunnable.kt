package a4

import android.widget.Toast
import com.torlano.ui.ActivityWelcome

/**
 * Runs when a wait has run out; kind selects whose. Kind 17: the welcome screen's location request
 * got no fix in time, so it is stopped and the user is told to try again.
 */
class TimeoutRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        val activity = target as ActivityWelcome
        if (activity.isFinishing || activity.isDestroyed || !activity.locationRequested) return
        activity.stopLocationRequest()
        Toast.makeText(activity, "Could not get your location. Please try again.", Toast.LENGTH_SHORT).show()
    }
}
