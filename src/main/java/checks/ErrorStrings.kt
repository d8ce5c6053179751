/*
 * Maps a Play-services error code to a string resource and formats that string with the app's
 * label.
 */
package checks

import android.content.Context
import com.google.android.gms.base.R

/** The text shown to the user for a Play-services error code, naming this app. */
object ErrorStrings {
    @JvmStatic
    fun errorMessage(context: Context, errorCode: Int): String {
        val resources = context.resources
        val appName = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        // Only codes 1, 2, 3, 9 and 18 have their own text; any other code, such as 7, gets the
        // unknown-issue string.
        val id = when (errorCode) {
            1 -> R.string.common_google_play_services_install_text
            2 -> R.string.common_google_play_services_update_text
            3 -> R.string.common_google_play_services_enable_text
            9 -> R.string.common_google_play_services_unsupported_text
            18 -> R.string.common_google_play_services_updating_text
            else -> R.string.common_google_play_services_unknown_issue
        }
        // The app label fills the string's format argument.
        return resources.getString(id, appName)
    }
}
