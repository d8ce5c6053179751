/*
 * Handles results from the three ConfirmPANViewModel streams that PanDetailsFragment observes:
 * action 0 for state, 1 for error-message updates and any other value for the PAN confirmation.
 * Each branch passes the ApiResult to StateNavigator.handleFragmentResource with the fragment's
 * token, loading dialog and timeout. Action 0 keeps the stored timeout, while the other branches
 * first copy the module timeout from a successful CustomerStateResponse into
 * fragment.timeoutMillis, so the navigator gets the fresh value.
 */
package app.aadhaar

import app.callback.ResultCallback
import app.dispatch.ActionDispatcher
import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.models.CustomerStateResponse
import com.torlano.utils.StateNavigator

class PanStateObserver(
    private val fragment: PanDetailsFragment,
    private val action: Int
) : ResultCallback {

    override fun invoke(arg: Any?): Any {
        when (action) {
            // State results reuse whatever timeout the last success stored, initially 3000.
            0 -> {

                val resource = arg as ApiResult<*>
                StateNavigator.handleFragmentResource(
                    resource,
                    fragment.authToken,
                    fragment.loadingDialog,
                    fragment,
                    ActionDispatcher(16, fragment.viewModel, fragment),
                    fragment.timeoutMillis
                )
            }
            1 -> {

                val resource = arg as ApiResult<*>

                if (resource is ApiSuccess) {
                    // Assumes every success here carries a CustomerStateResponse; any other
                    // payload throws ClassCastException.
                    val res = resource.data as CustomerStateResponse
                    // For example, a module timeout of 5000 sets timeoutMillis to 5000, while a
                    // null response, data, module or timeout gives 3000.
                    val timeout = res.response?.data?.module?.timeout ?: 3000L
                    fragment.timeoutMillis = timeout
                }

                StateNavigator.handleFragmentResource(
                    resource,
                    fragment.authToken,
                    fragment.loadingDialog,
                    fragment,
                    ActionDispatcher(16, fragment.viewModel, fragment),
                    fragment.timeoutMillis
                )
            }
            else -> {

                val resource = arg as ApiResult<*>

                if (resource is ApiSuccess) {
                    val res = resource.data as CustomerStateResponse
                    val timeout = res.response?.data?.module?.timeout ?: 3000L
                    fragment.timeoutMillis = timeout
                }

                StateNavigator.handleFragmentResource(
                    resource,
                    fragment.authToken,
                    fragment.loadingDialog,
                    fragment,
                    ActionDispatcher(16, fragment.viewModel, fragment),
                    fragment.timeoutMillis
                )
            }
        }
        return Unit
    }
}
