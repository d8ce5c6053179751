package app.search

import androidx.lifecycle.m0_2
import kotlinx.coroutines.flow.MutableStateFlow
import n5.PdfState

/**
 * What the document viewer shows: [f] the document's state (n5.d_2 once it is open) and, in the
 * saved state [a], whether the viewer is in immersive mode (key "immersiveModeState").
 */
class DocumentViewModel(@JvmField val a: m0_2) {
    @JvmField
    val f = MutableStateFlow<PdfState?>(null)

    /** Enters immersive mode (true) or leaves it (false). */
    fun f(immersive: Boolean) {
        a.d(immersive, "immersiveModeState")
    }
}
