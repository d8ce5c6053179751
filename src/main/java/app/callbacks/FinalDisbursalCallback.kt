/*
 * Handles a callback for the final-disbursal activity, and the fixed kind picks the branch. Kind 0
 * closes the activity stack. Every other kind casts its argument to ApiResult and forwards it to
 * StateNavigator.handleActivityResource with the token, the loading dialog, a new RoleDispatcher
 * built from the view model, and owner.delayMillis. Only kind 1 refreshes the delay from a
 * successful CustomerStateResponse. Kind 2 and other kinds pass on whatever delay is stored, so
 * their pacing depends on an earlier kind-1 success.
 */
package app.callbacks

import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityFinalDisbursal
import com.torlano.utils.StateNavigator

class FinalDisbursalCallback(
    private val owner: ActivityFinalDisbursal,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(activityResult: Any?) {

        when (kind) {
            0 -> {
                // Back press closes this activity together with the ones below it in the task.
                owner.finishAffinity()
            }
            1 -> {
                val result = activityResult as ApiResult<*>
                // Errors and other non-success states leave the stored delay unchanged. Any null
                // along response, data, module or timeout gives 3000 ms.
                if (result is ApiSuccess<*>) {
                    // Use the server-provided timeout, falling back to 3 seconds.
                    owner.delayMillis =
                        (result.data as CustomerStateResponse).response?.data?.module?.timeout
                            ?: 3000L
                }
                StateNavigator.handleActivityResource(
                    result,
                    owner.authToken,
                    owner.loadingDialog,
                    owner,
                    io.sentry.internal.debugmeta.RoleDispatcher(22, owner.viewModel, owner),
                    owner.delayMillis
                )
            }
            2 -> {
                val result = activityResult as ApiResult<*>

                StateNavigator.handleActivityResource(
                    result,
                    owner.authToken,
                    owner.loadingDialog,
                    owner,
                    io.sentry.internal.debugmeta.RoleDispatcher(22, owner.viewModel, owner),
                    owner.delayMillis
                )
            }
            else -> {
                val result = activityResult as ApiResult<*>

                StateNavigator.handleActivityResource(
                    result,
                    owner.authToken,
                    owner.loadingDialog,
                    owner,
                    io.sentry.internal.debugmeta.RoleDispatcher(22, owner.viewModel, owner),
                    owner.delayMillis
                )
            }
        }
    }
}
