package helpers

import android.content.Context

object ArrayUtils {
    /** The application context, or context itself where it has none (as in some tests). */
    @JvmStatic
    fun getApplicationContext(context: Context): Context = context.applicationContext ?: context
}
