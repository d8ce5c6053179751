package common

import android.content.Context

object FileStreams {
    /**
     * Whether the app turned off the fix that makes a Hilt fragment's getContext() return null
     * after it is detached. The app sets no such flag, so the fix stays on.
     */
    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean = false
}
