/*
 * Handles callbacks of the Vkyc status screen by kind. Kind 0 is a back press and calls
 * finishAffinity, which closes this activity and those below it in the task that share its
 * affinity. Kind 1 passes a result straight to StateNavigator.handleActivityResource, and other
 * kinds first record the module timeout from a successful customer state response. Both result
 * paths give the navigator the activity's stateKey, loadingDialog and timeoutMillis, plus an
 * ActionDispatcher built from the view model and the activity.
 */
package app.callbacks

import androidx.activity.OnBackPressedCallback
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityVkycStatus
import app.dispatch.ActionDispatcher
import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.utils.StateNavigator

class VkycStatusResultHandler(
    private val kind: Int,
    private val aRespectively: ActivityVkycStatus
) : Function1<kotlin.Any, kotlin.Unit> {
    override fun invoke(value: kotlin.Any) {
when (kind){
0 -> {
                // The cast only checks the callback type; the callback object is not used after
                // it.
                value as OnBackPressedCallback
                aRespectively.finishAffinity()
            }
1 -> {
                val data = value as ApiResult<*>
                val viewModel = aRespectively.viewModel
                // Retry (ActionDispatcher 26) reloads the customer state.
                StateNavigator.handleActivityResource(
                    data,
                    aRespectively.stateKey,
                    aRespectively.loadingDialog,
                    aRespectively,
                    ActionDispatcher(26, viewModel, aRespectively),
                    aRespectively.timeoutMillis
                )
            }
else -> {
                val data = value as ApiResult<*>
                if (data is ApiSuccess<*>) {
                    // A missing response, data or module, or a null timeout, falls back to 3000,
                    // stored before the navigator reads timeoutMillis.
                    val timeout =
                        (data.data as CustomerStateResponse)
                            .response?.data?.module?.timeout ?: 3000L

                    aRespectively.timeoutMillis = timeout
                }
                val viewModel = aRespectively.viewModel
                StateNavigator.handleActivityResource(
                    data,
                    aRespectively.stateKey,
                    aRespectively.loadingDialog,
                    aRespectively,
                    ActionDispatcher(26, viewModel, aRespectively),
                    aRespectively.timeoutMillis
                )
            }
}
    }
}
