package androidx.emoji2.text

import android.text.Spannable

/** A spannable text that emoji spans are added to; everything else is done by [delegate]. */
class b0_2(private val delegate: Spannable) : Spannable by delegate {
    override fun toString(): String = delegate.toString()
}
