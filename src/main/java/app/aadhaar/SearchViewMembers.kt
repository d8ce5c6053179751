package app.aadhaar

import android.view.View
import androidx.appcompat.widget.SearchView

// The members of appcompat's SearchView under the short names by which AadhaarTextWatcher's
// mode 4 (the search field's own text watcher) reads them. They are the library's non-public
// members, so they are reached by reflection.

private fun field(name: String) =
    SearchView::class.java.getDeclaredField(name).apply { isAccessible = true }

private fun call(view: SearchView, name: String, vararg args: Any) {
    val types = args.map { if (it is Boolean) java.lang.Boolean.TYPE else it.javaClass }.toTypedArray()
    SearchView::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(view, *args)
}

/** The query the user typed (mUserQuery). */
internal var SearchView.W0: CharSequence?
    get() = field("mUserQuery").get(this) as CharSequence?
    set(value) = field("mUserQuery").set(this, value)

/** The query text as it was at the last change (mOldQueryText). */
internal var SearchView.V0: CharSequence?
    get() = field("mOldQueryText").get(this) as CharSequence?
    set(value) = field("mOldQueryText").set(this, value)

/** The query's text field (mSearchSrcTextView). */
internal val SearchView.n0: SearchView.SearchAutoComplete
    get() = field("mSearchSrcTextView").get(this) as SearchView.SearchAutoComplete

/** The voice search button (mVoiceButton). */
internal val SearchView.u0: View
    get() = field("mVoiceButton").get(this) as View

/** The submit button (mGoButton). */
internal val SearchView.s0: View
    get() = field("mGoButton").get(this) as View

/** Whether voice search is available (mVoiceButtonEnabled). */
internal val SearchView.U0: Boolean
    get() = field("mVoiceButtonEnabled").getBoolean(this)

/** Whether the view is iconified (mIconified). */
internal val SearchView.N0: Boolean
    get() = field("mIconified").getBoolean(this)

/** The query text listener (mOnQueryChangeListener). */
internal val SearchView.I0: Any?
    get() = field("mOnQueryChangeListener").get(this)

/** Shows the submit button when there is text (updateSubmitButton). */
internal fun SearchView.v(hasText: Boolean) = call(this, "updateSubmitButton", hasText)

/** Shows or hides the close button (updateCloseButton). */
internal fun SearchView.r() = call(this, "updateCloseButton")

/** Shows or hides the submit area (updateSubmitArea). */
internal fun SearchView.u() = call(this, "updateSubmitArea")
