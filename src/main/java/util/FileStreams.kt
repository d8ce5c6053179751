package util

import android.content.Context

object FileStreams {
    /** Whether a Hilt fragment keeps its wrapped context after detach; see common.FileStreams. */
    @JvmStatic
    fun isHiltWrapper(context: Context?): Boolean = common.FileStreams.isGetContextFixDisabled(context)
}
