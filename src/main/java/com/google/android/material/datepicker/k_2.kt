package com.google.android.material.datepicker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlano.models.LoanHistoryRequest
import com.torlano.ui.StatementActivity

/**
 * Pages the statement list of [activity]: when the list is scrolled down to its last row and no
 * page is loading and the last page has not come yet, the loading row is shown and the next page
 * is asked for. The statement callback appends it and clears the loading state.
 */
class k_2(
    private val layoutManager: LinearLayoutManager,
    private val activity: StatementActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0 || activity.isLoadingMore || activity.isLastPage) {
            return
        }
        val total = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (total >= activity.pageSize && lastVisible >= total - 1) {
            activity.isLoadingMore = true
            activity.adapter.hasLoadingFooter = true
            activity.adapter.notifyItemInserted(activity.adapter.items.size)
            activity.currentPage += 1
            activity.viewModel.getLoanHistory(activity.authToken, LoanHistoryRequest(activity.currentPage, activity.pageSize))
        }
    }
}
