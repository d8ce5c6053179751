/*
 * One function object whose selector decides how the argument is read: a customer-state API
 * result, a location fix, a URL string or a back-press callback. Selectors 1 to 3 hand the result
 * to StateNavigator together with the auth token, loading dialog, a ViewModelActionLambda built
 * with action 18, and the activity's retry delay. The location branch stores the coordinates and
 * uses hasPendingRequest so that only the first fix stops updates and submits. Every branch
 * returns Unit.
 */
package app.callbacks

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import app.actions.ViewModelActionLambda
import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.PermissionActivity
import com.torlano.utils.AppLog
import com.torlano.utils.StateNavigator

// Shared callback for several PermissionActivity call sites; the selector picks which one runs.
class PermissionActivityCallback(val activity: PermissionActivity, val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (selector) {
            1 -> {
                // The unchecked cast throws ClassCastException if the argument is not an
                // ApiResult.
                val result = p1 as ApiResult<CustomerStateResponse>
                val CustomerStateResponse = (result as? ApiSuccess<CustomerStateResponse>)?.data?.response
                if (result is ApiSuccess) {
                    // Only successes change the delay: a success with no module timeout resets it
                    // to 3000 ms, while failures keep the previous value.
                    activity.retryDelayMillis = CustomerStateResponse?.data?.module?.timeout ?: 3000L
                }
                StateNavigator.handleActivityResource(result, activity.authToken, activity.loadingDialog, activity, ViewModelActionLambda(activity.viewModel, activity, result, 18), activity.retryDelayMillis)
            }

            2 -> {
                val result = p1 as ApiResult<CustomerStateResponse>
                val CustomerStateResponse = (result as? ApiSuccess<CustomerStateResponse>)?.data?.response
                if (result is ApiSuccess) {
                    activity.retryDelayMillis = CustomerStateResponse?.data?.module?.timeout ?: 3000L
                }
                StateNavigator.handleActivityResource(result, activity.authToken, activity.loadingDialog, activity, ViewModelActionLambda(activity.viewModel, activity, result, 18), activity.retryDelayMillis)
            }

            3 -> {
                val result = p1 as ApiResult<CustomerStateResponse>
                // Selector 3 skips the timeout update and passes on whatever delay is already
                // stored.
                StateNavigator.handleActivityResource(result, activity.authToken, activity.loadingDialog, activity, ViewModelActionLambda(activity.viewModel, activity, result, 18), activity.retryDelayMillis)
            }

            4 -> {
                p1 as Location
                activity.latitude = p1.latitude
                activity.longitude = p1.longitude
                // While the flag stays set, later fixes only overwrite the coordinates and do not
                // submit again.
                if (!activity.hasPendingRequest) {
                    activity.hasPendingRequest = true
                    activity.stopLocationUpdates()
                    if (!activity.authToken.isNullOrEmpty()) {
                        activity.submitLocation()
                    } else {
                        // Without a token nothing is submitted; the error is reported through
                        // AppLog and a toast is shown.
                        AppLog.reportError(activity.getString(R.string.xcc_auth_missing), activity.getString(R.string.permission_xcc_auth_context))
                        Toast.makeText(activity, "Authentication token is missing!", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            0-> {
                // A null URL is ignored; otherwise it opens with ACTION_VIEW and is then cleared
                // in the view model.
                val url=p1 as String?
                url?.let {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    activity.viewModel.resetUrl()
                }
            }

            else -> {
                // The callback is only type-checked and not used; the activity then finishes along
                // with the activities below it in its task that share its affinity.
                p1 as OnBackPressedCallback
                activity.finishAffinity()
            }
        }
        return Unit
    }

}
