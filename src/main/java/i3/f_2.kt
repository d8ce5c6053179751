package i3

import android.os.LocaleList

/** The platform's locale list, as held by an [e]. */
class f_2(@JvmField val a: LocaleList)
