/*
 * Routes results on the technical-issue screen by kind. Kind 0 ignores the resource and calls
 * finishAffinity, which closes this activity together with the activities below it in the task
 * that share its affinity. Every other kind hands an ApiResult to StateNavigator, together with
 * the activity's token, its loading dialog and a RoleDispatcher built from its view model. Kind 2
 * first sets timeoutMillis from a successful customer-state response.
 */
package app.callbacks

import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityTechnicalIssue
import com.torlano.utils.StateNavigator
import io.sentry.internal.debugmeta.RoleDispatcher

class TechnicalIssueResultHandler(
    val activity: ActivityTechnicalIssue,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(resource: Any?) {
        when (kind) {
            0 -> activity.finishAffinity()
            2 -> {
                val result = resource as ApiResult<*>
                if (result is ApiSuccess) {
                    // Example: a success whose module or timeout is null gives 3000 ms, while a
                    // non-success result keeps the previous timeout.
                    activity.timeoutMillis =
                        (result.data as CustomerStateResponse).response?.data?.module?.timeout ?: 3000L
                }
                val authToken = activity.authToken
                val dialog = activity.loadingDialog
                val viewModel = activity.getViewModel()
                StateNavigator.handleActivityResource(
                    result, authToken, dialog, activity, RoleDispatcher(25, viewModel, activity),
                    activity.timeoutMillis
                )
            }
            // Kind 1 and any kind other than 0 and 2 skip the timeout update, so they pass
            // whatever timeoutMillis an earlier kind 2 result left behind.
            1 -> {
                val result = resource as ApiResult<*>
                val authToken = activity.authToken
                val dialog = activity.loadingDialog
                val viewModel = activity.getViewModel()
                StateNavigator.handleActivityResource(
                    result, authToken, dialog, activity, RoleDispatcher(25, viewModel, activity),
                    activity.timeoutMillis
                )
            }
            else -> {
                val result = resource as ApiResult<*>
                val authToken = activity.authToken
                val dialog = activity.loadingDialog
                val viewModel = activity.getViewModel()
                StateNavigator.handleActivityResource(
                    result, authToken, dialog, activity, RoleDispatcher(25, viewModel, activity),
                    activity.timeoutMillis
                )
            }
        }
    }
}
