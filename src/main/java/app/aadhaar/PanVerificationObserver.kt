/*
 * Handles results for PanVerificationFragment, each wrapped in a SingleUseValue that is read once
 * with take(), and a null from take() skips handling entirely. Action 0 and every action other
 * than 1 first store the module timeout from a successful CustomerStateResponse into
 * pollDelayMillis. Every branch then calls StateNavigator.handleFragmentResource with the
 * fragment's token, loading dialog, view model and the current delay.
 */
package app.aadhaar

import app.callback.ResultCallback
import app.network.ApiSuccess
import app.network.ApiResult
import com.torlano.models.CustomerStateResponse
import com.torlano.utils.SingleUseValue
import com.torlano.utils.StateNavigator
import io.sentry.internal.debugmeta.RoleDispatcher

class PanVerificationObserver(
    private val fragment: PanVerificationFragment,
    private val action: Int
) : ResultCallback {

    override fun invoke(resource: Any?): Any {
        // Because of erasure, only the SingleUseValue type is checked at runtime; the ApiResult
        // element is not checked by this cast.
        val resource = resource as SingleUseValue<ApiResult<*>>
        when (action) {
            0 -> {

                resource.take()?.let { nonNull ->
                    if (nonNull is ApiSuccess) {
                        // For example, a timeout of 4500 sets pollDelayMillis to 4500, and
                        // handleFragmentResource below receives that value; a null anywhere in the
                        // chain gives 3000.
                        val timeout = (nonNull.data as CustomerStateResponse).response?.data?.module?.timeout ?: 3000L
                        fragment.pollDelayMillis = timeout
                    }

                    StateNavigator.handleFragmentResource(
                        nonNull,
                        fragment.authToken,
                        fragment.loadingDialog,
                        fragment,
                        RoleDispatcher(16, fragment.viewModel, fragment),
                        fragment.pollDelayMillis
                    )
                }
            }
            1 -> {

                // This branch never updates the delay and reuses the last stored pollDelayMillis.
                resource.take()?.let { nonNull ->

                    StateNavigator.handleFragmentResource(
                        nonNull,
                        fragment.authToken,
                        fragment.loadingDialog,
                        fragment,
                        RoleDispatcher(16, fragment.viewModel, fragment),
                        fragment.pollDelayMillis
                    )
                }
            }
            else -> {

                resource.take()?.let { nonNull ->
                    if (nonNull is ApiSuccess) {
                        // Same rule as action 0: a missing timeout anywhere along the chain falls
                        // back to 3000.
                        val timeout = (nonNull.data as CustomerStateResponse).response?.data?.module?.timeout ?: 3000L
                        fragment.pollDelayMillis = timeout
                    }

                    StateNavigator.handleFragmentResource(
                        nonNull,
                        fragment.authToken,
                        fragment.loadingDialog,
                        fragment,
                        RoleDispatcher(16, fragment.viewModel, fragment),
                        fragment.pollDelayMillis
                    )
                }
            }
        }
        return Unit
    }
}
