/*
 * Handles a callback for the status activity, and the kind fixed at construction picks the branch.
 * Kind 0 closes the activity stack. Every other kind casts its argument to ApiResult and passes it
 * to StateNavigator.handleActivityResource with the activity's token, its loading dialog, a fresh
 * ActionDispatcher and the current delay. Kinds other than 0 and 1 first refresh owner.delayMillis
 * from a successful response. That stored value is also what kind 1 passes on later.
 */
package app.callbacks

import app.dispatch.ActionDispatcher
import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.DigilockerStatusActivity
import com.torlano.utils.StateNavigator

class DigilockerStatusCallback(
    private val owner: DigilockerStatusActivity,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(activityResult: Any?) {

        when (kind) {
            0 -> {
                // Back press closes this activity together with the ones below it in the task.
                owner.finishAffinity()
            }
            1 -> {
                // This throws unless the argument is an ApiResult. Kind 1 never updates the delay
                // and forwards whatever value is already stored.
                val result = activityResult as ApiResult<*>
                StateNavigator.handleActivityResource(
                    result,
                    owner.authToken,
                    owner.loadingDialog,
                    owner,
                    ActionDispatcher(27, owner.viewModel, owner),
                    owner.delayMillis
                )
            }
            2 -> {
                val result = activityResult as ApiResult<*>
                // Only a success updates the delay. A null response, data, module or timeout
                // yields 3000 ms, and errors keep the previous value.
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
                    ActionDispatcher(27, owner.viewModel, owner),
                    owner.delayMillis
                )
            }
            else -> {
                val result = activityResult as ApiResult<*>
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
                    ActionDispatcher(27, owner.viewModel, owner),
                    owner.delayMillis
                )
            }
        }
    }
}
