/*
 * Routes results for the bank list screen into StateNavigator.handleActivityResource, with kind
 * choosing how the value arrives: kind 0 passes a raw ApiResult as it is, kind 1 first records the
 * module timeout from a successful customer state response, and other kinds unwrap a
 * SingleUseValue and then do the same as kind 1. Every path gives the navigator the activity's
 * authToken, loadingDialog and timeoutMillis, together with a RoleDispatcher built from the view
 * model and the activity.
 */
package app.callbacks

import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityBankList
import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.utils.SingleUseValue
import com.torlano.utils.StateNavigator
import io.sentry.internal.debugmeta.RoleDispatcher

class BankListResultHandler(
    private val kind: Int,
    private val aRespectively: ActivityBankList
) : Function1<kotlin.Any, kotlin.Unit> {
    override fun invoke(value: kotlin.Any) {
when (kind){
0 -> {
                // Kind 0 leaves timeoutMillis unchanged, so the navigator receives whatever value
                // the last successful kind 1 or event result stored.
                val result = value as ApiResult<*>
                val viewModel = aRespectively.viewModel
                // On this screen the auth token is passed as the state key, and retry (RoleDispatcher
                // 21) reloads the customer state.
                StateNavigator.handleActivityResource(
                    result,
                    aRespectively.authToken,
                    aRespectively.loadingDialog,
                    aRespectively,
                    RoleDispatcher(21, viewModel, aRespectively),
                    aRespectively.timeoutMillis
                )
            }
1 -> {
                val result = value as ApiResult<*>
                if (result is ApiSuccess<*>) {
                    // The timeout is read through a chain of nullable fields and falls back to
                    // 3000 when response, data or module is missing or timeout is null; for
                    // example, a success without a module sets timeoutMillis to 3000.
                    val timeout =
                        (result.data as CustomerStateResponse)
                            .response?.data?.module?.timeout ?: 3000L

                    // This is stored before the navigator call, so that call receives the new
                    // timeout rather than the one from an earlier response.
                    aRespectively.timeoutMillis = timeout
                }
                val viewModel = aRespectively.viewModel
                StateNavigator.handleActivityResource(
                    result,
                    aRespectively.authToken,
                    aRespectively.loadingDialog,
                    aRespectively,
                    RoleDispatcher(21, viewModel, aRespectively),
                    aRespectively.timeoutMillis
                )
            }
else -> {
                val event = value as SingleUseValue<ApiResult<*>?>
                // The wrapped result is read through take() rather than taken from the event
                // directly.
                val result = event.take()
                // If take() returns null, the event is skipped with no loading, navigation or
                // timeout change.
                result?.let {
                    // Same timeout extraction as kind 1, with the same 3000 fallback when any link
                    // in the chain is null.
                    if (result is ApiSuccess<*>) {
                        val timeout =
                            (result.data as CustomerStateResponse)
                                .response?.data?.module?.timeout ?: 3000L

                        aRespectively.timeoutMillis = timeout
                    }
                    val viewModel = aRespectively.viewModel
                    StateNavigator.handleActivityResource(
                        it,
                        aRespectively.authToken,
                        aRespectively.loadingDialog,
                        aRespectively,
                        RoleDispatcher(21, viewModel, aRespectively),
                        aRespectively.timeoutMillis
                    )
                }
            }
}
    }
}
