/*
 * Handles two callbacks of the statement screen, chosen by kind: kind 0 opens the details screen
 * for a tapped loan, and any other kind applies one page of loan history results to the list.
 * Loading shows the dialog. Success and error both dismiss it, clear isLoadingMore and drop the
 * adapter's loading footer; after that, success appends the new loans and sets isLastPage, while
 * error opens an error dialog. The paging flags written here are fields of the activity itself.
 */
package app.callbacks

import android.content.Intent
import androidx.core.os.bundleOf
import com.torlano.R
import com.torlano.models.LoanContent
import com.torlano.models.LoanHistoryResponse
import com.torlano.ui.LoanStatementDetailsActivity
import com.torlano.ui.StatementActivity
import app.network.ApiError
import app.network.ApiLoading
import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.utils.ErrorDialogFragment

class StatementResultHandler(
    private val aRespectively: StatementActivity,
    private val kind: Int
) : Function1<kotlin.Any?, kotlin.Unit> {
    override fun invoke(value: kotlin.Any?) {
when (kind){
0 -> {
                val selectedItem = value as LoanContent
                val intent = Intent(aRespectively, LoanStatementDetailsActivity::class.java)
                // Only the loan account number is passed, under the key statement_item, together
                // with the activity's contactUsUrl.
                intent.putExtra("statement_item", selectedItem.loanAccountNumber)
                intent.putExtra("contact_us_url", aRespectively.contactUsUrl)
                aRespectively.startActivity(intent)
            }
else -> {
                val result = value as ApiResult<*>
                when {
                    result is ApiLoading -> {
                        aRespectively.loadingDialog.showDialog()
                    }
                    result is ApiSuccess<*> -> {
                        aRespectively.loadingDialog.dismissDialog()
                        aRespectively.isLoadingMore = false

                        // Drop the loading footer row once real items are shown
                        val currentList = aRespectively.adapter.items
                        // The footer is reported as removed at position items.size, the slot just
                        // after the last real item; with an empty list nothing is removed and
                        // hasLoadingFooter stays true.
                        if (aRespectively.adapter.hasLoadingFooter && currentList.isNotEmpty()) {
                            aRespectively.adapter.hasLoadingFooter = false
                            aRespectively.adapter.notifyItemRemoved(currentList.size)
                        }

                        val data = (result as ApiSuccess<*>).data as LoanHistoryResponse

                        // A missing response or content gives an empty list, so no rows are
                        // inserted and only isLastPage is updated.
                        val loanList = data.response?.content?.map { loan ->
                            LoanContent(
                                principalLoanAmount = loan.principalLoanAmount,
                                disbursalDate = loan.disbursalDate.toString(),
                                loanAccountNumber = loan.loanAccountNumber.toString(),
                                loanStatus = loan.loanStatus.toString()
                            )
                        } ?: emptyList()

                        if (loanList.isNotEmpty()) {
                            val items = aRespectively.adapter.items
                            // The start position is taken before addAll, so with 10 items and 5
                            // new loans the adapter is told about inserts at positions 10 through
                            // 14.
                            val startPosition = items.size
                            items.addAll(loanList)
                            aRespectively.adapter.notifyItemRangeInserted(startPosition, loanList.size)
                        }
                        // isLastPage becomes true only when isLast is exactly true; a missing
                        // response or a null isLast leaves it false.
                        aRespectively.isLastPage = data.response?.isLast == true
                    }
                    result is ApiError -> {
                        aRespectively.loadingDialog.dismissDialog()
                        aRespectively.isLoadingMore = false

                        val currentList = aRespectively.adapter.items
                        // This is the same footer removal as on success, so a failed page also
                        // clears the footer before the dialog opens.
                        if (aRespectively.adapter.hasLoadingFooter && currentList.isNotEmpty()) {
                            aRespectively.adapter.hasLoadingFooter = false
                            aRespectively.adapter.notifyItemRemoved(currentList.size)
                        }
                        // The dialog shows the API's responseMessage as its message, under the
                        // localized generic error title.
                        val errorMessage = (result as ApiError).responseMessage
                        val errorTitle = aRespectively.resources.getString(R.string.oops_something_went_wrong)

                        val errorDialog = ErrorDialogFragment();

                        // The dialog reads its message, title and attempt values from this bundle,
                        // set through bundleOf and then putString and putInt.
                        val args = bundleOf("attemptsLeft" to 4 , "message" to errorMessage)
                        args.putString("messageTitle", errorTitle)
                        args.putInt("currentAttempt", 1)

                        errorDialog.arguments = args
                        errorDialog.onRetry = {
                        }
                        // The dialog is shown through the activity's supportFragmentManager under
                        // the tag OtpErrorDialog.
                        errorDialog.show(
                            aRespectively.supportFragmentManager,
                            "OtpErrorDialog"
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
}
    }
}
