package x5

import android.net.Uri

/** A PDF screen and [a], which opens the documents it is given. */
class b_2(@JvmField val a: Opener) {

    /** Opens the document at [uri] ([i]). */
    fun interface Opener {
        fun i(uri: Uri)
    }
}
