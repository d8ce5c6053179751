/*
 * Passes customer-state results for the loan steps screen to LoanStepsActivity.performRequest,
 * together with the activity's token, loading dialog and view model. Mode 0 passes the result on
 * untouched. Mode 1 and every other mode behave the same way: on ApiSuccess they first copy the
 * server's module timeout into requestTimeoutMillis, falling back to 3000, and only then pass the
 * result on.
 */
package app.callbacks

import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.LoanStepsActivity

class LoanStepsResultHandler(
    private val activity: LoanStepsActivity,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (mode) {
            0 -> activity.performRequest(
                result as ApiResult<*>,
                activity.authToken,
                activity.loadingDialog,
                activity.viewModel
            )
            1 -> {
                val apiResult = result as ApiResult<*>?
                if (apiResult is ApiSuccess) {
                    // The server may override the request timeout; 3000 ms otherwise
                    val res = apiResult.data as CustomerStateResponse
                    // This is written before performRequest is called, so that call already sees
                    // the updated field.
                    activity.requestTimeoutMillis = res.response?.data?.module?.timeout ?: 3000L
                }
                activity.performRequest(
                    apiResult!!,
                    activity.authToken,
                    activity.loadingDialog,
                    activity.viewModel
                )
            }
            else -> {
                val apiResult = result as ApiResult<*>?
                if (apiResult is ApiSuccess) {
                    val res = apiResult.data as CustomerStateResponse
                    activity.requestTimeoutMillis = res.response?.data?.module?.timeout ?: 3000L
                }
                activity.performRequest(
                    apiResult!!,
                    activity.authToken,
                    activity.loadingDialog,
                    activity.viewModel
                )
            }
        }
    }
}
