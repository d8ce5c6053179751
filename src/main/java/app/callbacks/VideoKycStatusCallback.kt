/*
 * Handles results for the video-KYC status screen. Case 0 closes the whole task. Every other index
 * forwards the ApiResult to StateNavigator.handleActivityResource with the token, loading dialog
 * and activity.pollIntervalMs. Case 1 forwards it unchanged. Case 2 and the remaining indices
 * first copy the module timeout of a successful CustomerStateResponse into pollIntervalMs.
 */
package app.callbacks

import com.torlano.models.CustomerStateResponse
import com.torlano.ui.VideokycStatusActivity
import com.torlano.utils.StateNavigator
import loading.LoadingDialog
import app.network.ApiResult
import app.network.ApiSuccess

/**
 * Callback bodies of [VideokycStatusActivity]; [caseIndex] selects which one runs.
 */
class VideoKycStatusCallback(
    val activity: VideokycStatusActivity,
    val caseIndex: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                activity.finishAffinity()
            }

            1 -> StateNavigator.handleActivityResource(
                p1 as ApiResult<*>,
                activity.authToken,
                activity.loadingDialog,
                activity,
                LoadingDialog(29, activity.viewModel, activity),
                activity.pollIntervalMs,
            )

            2 -> {
                val result = p1 as ApiResult<*>

                if (result is ApiSuccess) {
                    val data = result.data as CustomerStateResponse
                    // A null response, data, module or timeout gives 3000 ms. A timeout of 5000
                    // instead replaces the interval, and that value stays on the activity for
                    // later calls, including case 1.
                    val timeout = data.response?.data?.module?.timeout

                    activity.pollIntervalMs = timeout ?: 3000L
                }
                // Runs after the update, so the navigator receives the new interval; non-success
                // results pass through with the interval left by earlier calls.
                StateNavigator.handleActivityResource(
                    result,
                    activity.authToken,
                    activity.loadingDialog,
                    activity,
                    LoadingDialog(29, activity.viewModel, activity),
                    activity.pollIntervalMs,
                )
            }

            else -> {
                val result = p1 as ApiResult<*>

                if (result is ApiSuccess) {
                    val data = result.data as CustomerStateResponse
                    val timeout = data.response?.data?.module?.timeout

                    activity.pollIntervalMs = timeout ?: 3000L
                }
                StateNavigator.handleActivityResource(
                    result,
                    activity.authToken,
                    activity.loadingDialog,
                    activity,
                    LoadingDialog(29, activity.viewModel, activity),
                    activity.pollIntervalMs,
                )
            }
        }
        return Unit
    }
}
