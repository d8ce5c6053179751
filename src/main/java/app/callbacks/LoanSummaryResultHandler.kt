/*
 * Handles results for the loan summary screen, choosing the handling by mode. Mode 0 just finishes
 * the activity. Mode 1 and the default unwrap a SingleUseValue with take() and ignore a null.
 * Otherwise, EmptyInstance shows the loading dialog, ApiError dismisses it and shows the message
 * as a toast, and ApiSuccess dismisses it and launches a SecurityPolicy block. The two paths
 * differ only in the last SecurityPolicy argument, 0 or 1, and in the ApiError toast falling back
 * to "Error".
 */
package app.callbacks

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import com.torlano.ui.ActivityLoanSummary
import com.torlano.utils.SingleUseValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoanSummaryResultHandler(
    private val summary: ActivityLoanSummary,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                summary.finish()
            }
            1 -> {
                val apiResult = (result as SingleUseValue<*>).take() as ApiResult<*>?
                if (apiResult != null) {
                    when (apiResult) {
                        is ApiSuccess -> {
                            summary.loadingDialog.dismissDialog()
                            // Because it is launched in lifecycleScope, the coroutine is cancelled
                            // when the activity is destroyed; Dispatchers.IO keeps the work off
                            // the main thread.
                            summary.lifecycleScope.launch(
                                Dispatchers.IO,
                                block = SecurityPolicy(apiResult, summary, null, 0)
                            )
                        }
                        is ApiError -> {
                            summary.loadingDialog.dismissDialog()
                            Toast.makeText(summary, apiResult.responseMessage, Toast.LENGTH_SHORT).show()
                        }
                        is EmptyInstance -> {
                            summary.loadingDialog.showDialog()
                        }
                    }
                }
            }
            else -> {
                val apiResult = (result as SingleUseValue<*>).take() as ApiResult<*>?
                if (apiResult != null) {
                    when (apiResult) {
                        is ApiSuccess -> {
                            summary.loadingDialog.dismissDialog()
                            summary.lifecycleScope.launch(
                                Dispatchers.IO,
                                block = SecurityPolicy(apiResult, summary, null, 1)
                            )
                        }
                        is ApiError -> {
                            summary.loadingDialog.dismissDialog()
                            Toast.makeText(summary, apiResult.responseMessage ?: "Error", Toast.LENGTH_SHORT).show()
                        }
                        is EmptyInstance -> {
                            summary.loadingDialog.showDialog()
                        }
                    }
                }
            }
        }
    }
}
