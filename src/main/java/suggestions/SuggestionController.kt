package suggestions

import android.view.View
import android.widget.AbsListView

/**
 * The suggestions under a search field: the list filtered by the query, how many results the last
 * filtering gave, and the view shown when there are none.
 */
class SuggestionController(@JvmField val suggestionList: AbsListView, @JvmField val emptyView: View) {
    @JvmField
    var resultCount = 0
}
