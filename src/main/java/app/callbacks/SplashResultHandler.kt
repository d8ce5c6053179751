/*
 * Processes API results delivered to the splash screen, with kind choosing which response is
 * expected and how it is used. Kinds 0 to 2 hand a customer-state result to StateNavigator, and
 * kind 0 first takes the delay from the module timeout. Kind 4 caches dynamic content and shows
 * the NBFC_NAME value. Kind 3 reads app-update data and then shows a server-down dialog, a forced
 * or soft update prompt, or goes on to the login check. Every other kind stores certificate pins
 * and then refreshes the app message. All branches read and write state on the one shared
 * SplashActivity.
 */
package app.callbacks

import android.widget.TextView
import androidx.core.content.edit
import androidx.room.f_2
import app.actions.ViewModelActionLambda
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.CertificatePinUtil
import app.network.EmptyInstance
import bundles.BundleUtils
import com.google.gson.Gson
import com.torlano.R
import com.torlano.models.AppUpdate
import com.torlano.models.CustomerStateResponse
import com.torlano.models.DynamicContentResponse
import com.torlano.models.SslConfigResponse
import com.torlano.ui.SplashActivity
import com.torlano.utils.ErrorDialogFragment
import com.torlano.utils.StateNavigator
import prefs.PreferenceStore

/**
 * kind is fixed at construction, and every branch casts the resource to ApiResult, so any other
 * value throws ClassCastException.
 */
class SplashResultHandler(
    val activity: SplashActivity,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(resource: Any?) {
        when (kind) {
            // Kinds 1 and 2 pass whatever splashDelayMillis currently holds, so their delay
            // depends on an earlier kind 0 result having set it.
            1, 2 -> {
                val result = resource as ApiResult<*>
                StateNavigator.handleActivityResource(
                    result,
                    activity.authToken,
                    activity.loadingDialog,
                    activity, ViewModelActionLambda(
                        activity.viewModel,
                        activity, result, 19
                    )
                    , activity.splashDelayMillis
                )
            }
            0 -> {
                val result = resource as ApiResult<*>
                if (result is ApiSuccess) {
                    // Example: a success whose response, data, module or timeout is null sets the
                    // delay to 3000 ms, while a non-success result keeps the previous delay.
                    activity.splashDelayMillis =
                        (result.data as CustomerStateResponse).response?.data?.module?.timeout ?: 3000L
                }
                val authToken = activity.authToken
                val dialog = activity.loadingDialog
                val viewModel = activity.viewModel
                StateNavigator.handleActivityResource(
                    result, authToken, dialog, activity, ViewModelActionLambda(
                        viewModel, activity, result, 19
                    ),
                    activity.splashDelayMillis
                )
            }
            4 -> {
                val result = resource as ApiResult<*>
                // EmptyInstance results are skipped entirely, and no dialog, view or preference is
                // touched.
                if (result !is EmptyInstance) {
                    if (result is ApiSuccess) {
                        // Any exception while casting, serialising, storing or updating the view
                        // is swallowed, so a malformed response leaves the splash screen as it
                        // was.
                        try {
                            val pref = PreferenceStore(activity)
                            val content = result.data as DynamicContentResponse
                            // The whole response is serialised back to JSON with Gson and stored
                            // under dynamic_content before the NBFC_NAME lookup below.
                            val json = Gson().toJson(content)
                            // The core-ktx edit block applies the change without a synchronous
                            // commit by default, while the in-memory preferences update at once.
                            pref.getPreferences().edit {
                                putString("dynamic_content", json)
                            }

                            val nbfcName = PreferenceStore(activity)
                                .getDynamicContentValue("SPLASH_SCREEN", "NBFC_NAME")

                            // A null lookup leaves the text view's existing text in place.
                            if (nbfcName != null) {
                                (activity.binding.txtNbfcName as TextView).text = nbfcName
                            }
                        } catch (_: Exception) {
                        }
                    } else {
                        // Only ApiSuccess and ApiError are expected here; any other ApiResult
                        // subtype throws NoWhenBranchMatchedException.
                        if (result !is ApiError) throw NoWhenBranchMatchedException()
                        // On error the loading dialog is dismissed and nothing is cached.
                        activity.loadingDialog.dismissDialog()
                    }
                }
            }
            3 -> {
                val result = resource as ApiResult<*>
                if (result !is EmptyInstance) {
                    if (result is ApiSuccess) {
                        try {
                            // If the cast or the read throws, downloadLink becomes an empty string
                            // rather than keeping an older value.
                            activity.downloadLink = (result.data as AppUpdate).downloadNowRedirectionLink
                        } catch (_: Exception) {
                            activity.downloadLink = ""
                        }
                        val data = result.data as AppUpdate

                        // The checks run in priority order: server down, then the forced minimum
                        // version, then the soft minimum. Only the first match acts, so a forced
                        // update wins over a soft one.
                        if (data.serverDown == true) {

                            val serverDownMessage =
                                activity.resources.getString(R.string.server_down)
                            // A server-down flag with a null message falls back to the generic
                            // server-down text.
                            val serverDown = data.serverDownMessage ?: serverDownMessage
                            val onRetryClick = f_2(18)
                            val dialog = ErrorDialogFragment()
                            // The dialog receives attemptsLeft 4 and currentAttempt 1, and the tag
                            // OtpErrorDialog is used here just as in the other error dialogs in
                            // this handler.
                            val bundle = BundleUtils.createBundle("attemptsLeft", 4, "message", serverDown)
                            bundle.putString("messageTitle", serverDownMessage)
                            bundle.putInt("currentAttempt", 1)
                            dialog.arguments = bundle
                            dialog.onRetryClick = onRetryClick
                            dialog.n(activity.supportFragmentManager, "OtpErrorDialog")

                        } else if (SplashActivity.compareToVersion(
                                activity.appVersion.toString(),
                                data.minimumForceUpdateAllowedAndroidAppVersion.toString()
                            ) < 0
                        ) {

                            activity.showUpdateDialog(true)

                        } else if (SplashActivity.compareToVersion(
                                activity.appVersion.toString(),
                                data.minimumSoftUpdateAllowedAndroidAppVersion.toString()
                            ) < 0
                        ) {

                            activity.showUpdateDialog(false)

                        } else {

                            // The login check runs only when the server is up and neither version
                            // comparison is negative.
                            activity.checkLoginStatus()

                        }

                    } else {

                        // A result that is neither ApiSuccess nor ApiError throws
                        // NoWhenBranchMatchedException.
                        if (result !is ApiError) throw NoWhenBranchMatchedException()

                        val message = result.responseMessage
                        val code = result.responseCode

                        // A 403 response ignores the server's message and shows the app_support
                        // text under an alert title, with SplashRetryAction kind 1 as the retry.
                        // Any other code shows the server's responseMessage with retry kind 2.
                        if (code == 403) {

                            val supportMessage = activity.resources.getString(R.string.app_support)
                            val title = activity.resources.getString(R.string.alert)
                            val onRetryClick = SplashRetryAction(activity, 1)
                            val dialog = ErrorDialogFragment()
                            val bundle = BundleUtils.createBundle("attemptsLeft", 4, "message", supportMessage)
                            bundle.putString("messageTitle", title)
                            bundle.putInt("currentAttempt", 1)
                            dialog.arguments = bundle
                            dialog.onRetryClick = onRetryClick
                            dialog.n(activity.supportFragmentManager, "OtpErrorDialog")

                        } else {

                            val title = activity.resources.getString(R.string.oops_something_went_wrong)
                            val onRetryClick = SplashRetryAction(activity, 2)
                            val dialog = ErrorDialogFragment()
                            val bundle = BundleUtils.createBundle("attemptsLeft", 4, "message", message)
                            bundle.putString("messageTitle", title)
                            bundle.putInt("currentAttempt", 1)
                            dialog.arguments = bundle
                            dialog.onRetryClick = onRetryClick
                            dialog.n(activity.supportFragmentManager, "OtpErrorDialog")

                        }

                    }
                }
            }
            else -> {
                // Kind 3 and kind 4 are matched above, so any kind outside 0 to 4 ends up here and
                // expects an SslConfigResponse.
                val result = resource as ApiResult<*>
                if (result !is EmptyInstance) {
                    if (result is ApiSuccess) {
                        try {
                            val sslResponse = result.data as SslConfigResponse

                            // Pins are looked at only when the response reports success and
                            // carries configData, and otherwise nothing is written.
                            if (sslResponse.success && sslResponse.configData != null) {
                                val pinPattern = CertificatePinUtil.PIN_PATTERN
                                val prefs = PreferenceStore(activity)
                                val leaf = sslResponse.configData.sslPinLeaf
                                val intermediate = sslResponse.configData.sslPinIntermediate

                                // A pin is stored only when its "sha256/" form matches the expected pattern
                                if (!leaf.isNullOrBlank()) {
                                    // The prefix check is case-sensitive, and the raw pin is
                                    // stored rather than the prefixed form. Example: a leaf of
                                    // "abc" is tested as "sha256/abc" but saved as "abc".
                                    val withPrefix = if (leaf.startsWith("sha256/", false)) leaf else "sha256/" + leaf
                                    if (pinPattern.matches(withPrefix)) {
                                        prefs.putString("ssl_leaf_sha256_hash", leaf)
                                    }
                                }

                                // The intermediate pin follows the same rules under its own key,
                                // whether or not the leaf pin was stored.
                                if (!intermediate.isNullOrBlank()) {
                                    val withPrefix = if (intermediate.startsWith("sha256/", false)) intermediate else "sha256/" + intermediate
                                    if (pinPattern.matches(withPrefix)) {
                                        prefs.putString("ssl_intermediate_sha256_hash", intermediate)
                                    }
                                }
                            }

                        } catch (_: Exception) {
                        }
                        // updateAppMessage runs after every success, even when parsing threw or no
                        // pin was stored, and also after an error, so the splash flow carries on
                        // in both cases.
                        activity.viewModel.updateAppMessage()
                    } else {
                        if (result !is ApiError) throw NoWhenBranchMatchedException()
                        activity.viewModel.updateAppMessage()
                    }
                }
            }
        }
    }
}
