/*
 * Dispatches API results from an AadhaarVerificationFragment's observed streams to
 * StateNavigator.handleFragmentResource. Each call passes the fragment's token, loading dialog,
 * the fragment itself, a RoleDispatcher built from the view model, and the current timeout. Kind 0
 * first unwraps a SingleUseValue, kind 1 takes the ApiResult as is, and every other kind also
 * takes it directly. Kinds 0 and the default update the fragment's timeoutMillis on a successful
 * CustomerStateResponse.
 */
package app.aadhaar

import callback.ResultCallback
import com.torlano.models.CustomerStateResponse
import com.torlano.utils.SingleUseValue
import com.torlano.utils.StateNavigator
import app.network.ApiResult
import app.network.ApiSuccess

class AadharStateObserver(
    val owner: AadhaarVerificationFragment,
    val kind: Int
) : ResultCallback {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val wrapper = value as SingleUseValue<*>
                // A null from take() skips the whole branch, so nothing is dispatched for that
                // emission.
                val result = wrapper.take() as ApiResult<*>?
                if (result != null) {
                    val f = owner
                    if (result is ApiSuccess<*>) {
                        val module = (result.data as CustomerStateResponse).response?.data?.module
                        val baseTimeout = 3000L
                        // A module timeout of 5000 sets 5000 ms; a missing module or timeout sets
                        // 3000 ms. Non-success results keep the previous value.
                        f.timeoutMillis = module?.timeout ?: baseTimeout
                    }
                    val token = f.authToken
                    val dialog = f.loadingDialog
                    val vm = f.getViewModel()
                    StateNavigator.handleFragmentResource(
                        result,
                        token,
                        dialog,
                        f,
                        io.sentry.internal.debugmeta.RoleDispatcher(15, vm, f),
                        f.timeoutMillis
                    )
                }
            }
            // This kind never changes timeoutMillis and reuses the last value set by the other
            // kinds or the fragment.
            1 -> {
                val result = value as ApiResult<*>
                val f = owner
                val token = f.authToken
                val dialog = f.loadingDialog
                val vm = f.getViewModel()
                StateNavigator.handleFragmentResource(
                    result,
                    token,
                    dialog,
                    f,
                    io.sentry.internal.debugmeta.RoleDispatcher(15, vm, f),
                    f.timeoutMillis
                )
            }
            else -> {
                // This branch covers every kind other than 0 and 1, and it casts value directly to
                // ApiResult with no SingleUseValue unwrapping.
                val result = value as ApiResult<*>
                val f = owner
                if (result is ApiSuccess<*>) {
                    val module = (result.data as CustomerStateResponse).response?.data?.module
                    val baseTimeout = 3000L
                    f.timeoutMillis = module?.timeout ?: baseTimeout
                }
                val token = f.authToken
                val dialog = f.loadingDialog
                val vm = f.getViewModel()
                StateNavigator.handleFragmentResource(
                    result,
                    token,
                    dialog,
                    f,
                    io.sentry.internal.debugmeta.RoleDispatcher(15, vm, f),
                    f.timeoutMillis
                )
            }
        }
        // ResultCallback requires a return value of type Any, so Unit is returned.
        return Unit
    }
}
