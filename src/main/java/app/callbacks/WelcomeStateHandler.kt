/*
 * Handles callbacks for the welcome activity, chosen by caseIndex. Cases 0, 3, 4 and the default
 * pass an ApiResult to the activity's startLocationFetch, together with its token, loading dialog
 * and view model. Cases 0 and the default first copy a successful CustomerStateResponse's module
 * timeout into locationTimeoutMillis, defaulting to 3000 ms. Case 1 receives a Location, stores
 * its coordinates and submits at most once per cleared flag. Case 2 closes the task when back is
 * pressed.
 */
package app.callbacks

import android.location.Location
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityWelcome
import com.torlano.utils.AppLog

class WelcomeStateHandler(
    @JvmField val welcomeActivity: ActivityWelcome,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                val res = p1 as ApiResult<*>
                ActivityWelcome.DEFAULT_INT
                if (res is ApiSuccess) {
                    // A null response, data, module or timeout gives 3000. For example, a timeout
                    // of 10000 stores 10000 before startLocationFetch runs.
                    welcomeActivity.locationTimeoutMillis =
                        (res.data as CustomerStateResponse).response?.data?.module?.timeout
                            ?: 3000L
                }
                welcomeActivity.startLocationFetch(
                    res,
                    welcomeActivity.authToken,
                    welcomeActivity.loadingDialog,
                    welcomeActivity.viewModel
                )
            }
            1 -> {
                // A null Location throws at the !! below.
                val location = p1 as Location?
                ActivityWelcome.DEFAULT_INT
                welcomeActivity.latitude = location!!.latitude
                welcomeActivity.longitude = location.longitude
                // The coordinates are overwritten on every call. Only a call that finds
                // locationPending false stops location updates and tries to submit.
                if (!welcomeActivity.locationPending) {
                    welcomeActivity.locationPending = true
                    welcomeActivity.stopLocationRequest()
                    // Submission needs a token that is non-null and non-empty. Without one, an
                    // error is reported through AppLog and a toast is shown. locationPending stays
                    // true, so later fixes do not retry.
                    if (welcomeActivity.authToken != null && welcomeActivity.authToken!!.isNotEmpty()) {
                        welcomeActivity.submitLocation()
                    } else {
                        AppLog.reportError(
                            welcomeActivity.getString(R.string.xcc_auth_missing),
                            welcomeActivity.getString(R.string.permission_xcc_auth_context)
                        )
                        Toast.makeText(
                            welcomeActivity,
                            "Authentication token is missing!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            2 -> {
                val callback = p1 as OnBackPressedCallback
                ActivityWelcome.DEFAULT_INT
                // finishAffinity finishes this activity and the activities below it in the task
                // that share its affinity.
                welcomeActivity.finishAffinity()
            }
            3 -> {
                val result = p1 as ApiResult<*>
                ActivityWelcome.DEFAULT_INT
                // Cases 3 and 4 leave locationTimeoutMillis at whatever value is already stored.
                welcomeActivity.startLocationFetch(
                    result,
                    welcomeActivity.authToken,
                    welcomeActivity.loadingDialog,
                    welcomeActivity.viewModel
                )
            }
            4 -> {
                val result = p1 as ApiResult<*>
                ActivityWelcome.DEFAULT_INT
                welcomeActivity.startLocationFetch(
                    result,
                    welcomeActivity.authToken,
                    welcomeActivity.loadingDialog,
                    welcomeActivity.viewModel
                )
            }
            else -> {
                val result = p1 as ApiResult<*>
                ActivityWelcome.DEFAULT_INT
                // The default case repeats case 0: it stores the timeout, or 3000 ms, before
                // starting the location fetch.
                if (result is ApiSuccess) {
                    welcomeActivity.locationTimeoutMillis =
                        (result.data as CustomerStateResponse).response?.data?.module?.timeout
                            ?: 3000L
                }
                welcomeActivity.startLocationFetch(
                    result,
                    welcomeActivity.authToken,
                    welcomeActivity.loadingDialog,
                    welcomeActivity.viewModel
                )
            }
        }
        return zc.s_2.a
    }
}
