package colors

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/** Colour look-ups against the context's theme. */
object ThemeColors {

    /** The colour state list of resource [id], resolved with [context]'s theme. */
    @JvmStatic
    fun colorStateList(context: Context, id: Int): ColorStateList? =
        ContextCompat.getColorStateList(context, id)
}
