/*
 * Handles several kinds of callback for the bank account details screen, choosing one by mode.
 * Mode 0 closes the activity's task. Modes 1, 2 and the default pass a customer-state ApiResult to
 * StateNavigator.handleActivityResource, together with the screen's token, loading dialog and
 * timeoutMillis. Mode 2 and the default first refresh timeoutMillis from a successful response.
 * Mode 3 loads the bank list: it shows the dialog while the result is EmptyInstance, fills the
 * bank dropdown on success and shows a toast on failure. All shared state lives on
 * ActivityBankAccountDetails: timeoutMillis, bankList and loadingDialog.
 */
package app.callbacks

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import app.aadhaar.ActionClickListener2
import app.dialog.LoadingDialog
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import com.torlano.R
import com.torlano.models.BankResponse
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityBankAccountDetails
import com.torlano.utils.SingleUseValue
import com.torlano.utils.StateNavigator

class BankAccountResultHandler(
    private val details: ActivityBankAccountDetails,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (mode) {
            // finishAffinity closes this activity and every activity below it in the same task, so
            // mode 0 ends more than this one screen.
            0 -> details.finishAffinity()
            1 -> {
                // Mode 1 passes the result on unchanged with whatever timeoutMillis the screen
                // already holds; unlike mode 2 and the default, it never reads a timeout from the
                // response.
                StateNavigator.handleActivityResource(
                    result as ApiResult<*>,
                    details.authToken,
                    details.loadingDialog,
                    details,
                    LoadingDialog(21, details.viewModel, details),
                    details.timeoutMillis
                )
            }
            2 -> {
                val apiResult = result as ApiResult<*>?
                if (apiResult is ApiSuccess) {
                    // The server may override the request timeout; 3000 ms otherwise
                    val res = apiResult.data as CustomerStateResponse
                    // This is set before the handleActivityResource call below, so that call
                    // receives this value and not the previous one.
                    details.timeoutMillis = res.response?.data?.module?.timeout ?: 3000L
                }
                StateNavigator.handleActivityResource(
                    apiResult!!,
                    details.authToken,
                    details.loadingDialog,
                    details,
                    LoadingDialog(21, details.viewModel, details),
                    details.timeoutMillis
                )
            }
            3 -> {
                val result2 = result as ApiResult<*>
                // EmptyInstance is treated as the loading state: the dialog is shown here, and a
                // later ApiSuccess or ApiError dismisses it.
                when (result2) {
                    is EmptyInstance -> {
                        details.loadingDialog.showDialog()
                    }
                    is ApiSuccess -> {
                        details.loadingDialog.dismissDialog()
                        val response = result2.data as BankResponse
                        if (response.success == true) {
                            // Bank entries without a name are dropped, and a null list becomes
                            // empty, which leaves the dropdown with nothing to offer; for example,
                            // names A, null and C give [A, C].
                            details.bankList = response.bankDetails?.mapNotNull { it.name } ?: emptyList()
                            val adapter = ArrayAdapter(
                                details, android.R.layout.simple_dropdown_item_1line, details.bankList
                            )
                            (details.binding.etAccountHolderBank as AutoCompleteTextView).setAdapter(adapter)
                            (details.binding.etAccountHolderBank as AutoCompleteTextView).setOnClickListener(
                                ActionClickListener2(6, details)
                            )
                            (details.binding.etAccountHolderBank as AutoCompleteTextView).threshold = 1
                        } else {
                            // A success value of false or null both end up here; the duration 0 is
                            // Toast.LENGTH_SHORT.
                            Toast.makeText(
                                details,
                                details.resources.getString(R.string.failed_to_load_bank),
                                0
                            ).show()
                        }
                    }
                    is ApiError -> {
                        details.loadingDialog.dismissDialog()
                        Toast.makeText(details, "Error: " + result2.responseMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // The default mode gets the result wrapped in SingleUseValue and unwraps it with
                // take(); when that yields null, nothing is passed on and timeoutMillis stays
                // unchanged.
                val result2 = (result as SingleUseValue<*>).take() as ApiResult<*>?
                if (result2 != null) {
                    if (result2 is ApiSuccess) {
                        val nav = (result2.data as CustomerStateResponse).response
                        details.timeoutMillis = nav?.data?.module?.timeout ?: 3000L
                    }
                    StateNavigator.handleActivityResource(
                        result2,
                        details.authToken,
                        details.loadingDialog,
                        details,
                        LoadingDialog(21, details.viewModel, details),
                        details.timeoutMillis
                    )
                }
            }
        }
    }
}
