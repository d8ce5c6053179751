package suggestions

import android.view.View
import android.widget.Filter

/** Records how many suggestions a filtering left and shows the empty view when none did. */
class SuggestionFilterCallback(private val controller: SuggestionController) : Filter.FilterListener {
    override fun onFilterComplete(count: Int) {
        controller.resultCount = count
        controller.emptyView.visibility = if (count <= 0) View.VISIBLE else View.GONE
    }
}
