package i3

import android.os.LocaleList

/** A list of locales (a is the platform list it wraps); b is the empty list. */
class e(@JvmField val a: f_2) {
    companion object {
        @JvmField
        val b = e(f_2(LocaleList.getEmptyLocaleList()))
    }
}
