package app.search

import android.view.View

/** The document viewer: [Y] is its view, [k] the state of what it shows. */
class v_2(@JvmField val Y: View, private val viewModel: DocumentViewModel) {
    fun k(): DocumentViewModel = viewModel
}
