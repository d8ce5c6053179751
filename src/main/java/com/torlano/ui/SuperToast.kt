package com.torlano.ui

import android.content.Context
import android.widget.Toast

object SuperToast {
    /** A toast of the text; a duration above two seconds makes it a long one. */
    fun create(context: Context, text: CharSequence, durationMillis: Int): Toast =
        Toast.makeText(context, text, if (durationMillis > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
}
