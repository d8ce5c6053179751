package com.torlano.ui

import androidx.fragment.app.FragmentActivity
import app.network.ApiSuccess
import com.torlano.utils.StateNavigator
import java.util.Calendar
import prefs.PreferenceStore

object AndroidUtils {
    /** "Good Morning" before noon, "Good Afternoon" before five, "Good Evening" after. */
    fun getGreetingMessage(): String {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return when {
            hour < 12 -> "Good Morning"
            hour < 17 -> "Good Afternoon"
            else -> "Good Evening"
        }
    }

    /** Opens the screen of the customer's state, as StateNavigator routes every state reply. */
    fun redirectToScreen(activity: FragmentActivity, state: Any?) {
        StateNavigator.handleActivityResource(
            ApiSuccess(state),
            PreferenceStore(activity).getString("xcc-auth"),
            null,
            activity,
            null,
            3000L,
        )
    }
}
