/*
 * Reacts to login, OTP resend and customer-state results for the OTP screen, using the activity's
 * pendingStatus, timerDurationMillis, loadingDialog and viewModel as shared state. The login
 * branch stores the auth token from the response headers in pendingStatus and then requests the
 * customer state with it. The state branches later pass that same pendingStatus to StateNavigator,
 * so the login result must arrive first for those calls to carry a token. Error results open an
 * ErrorDialogFragment built from the response message.
 */
package app.callbacks

import androidx.room.f_2
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import bundles.BundleUtils
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.OTPActivity
import com.torlano.utils.ErrorDialogFragment
import com.torlano.utils.AppLog
import com.torlano.utils.StateNavigator
import io.sentry.internal.debugmeta.RoleDispatcher
import prefs.PreferenceStore
import unnamed.ActionRunner

/**
 * OTPActivity の observer。caseIndex で処理を切り替える:
 *   0 ログイン結果 — 成功時に xcc-auth と customerid を保存し getState() を呼ぶ
 *   1 OTP 再送結果の表示
 *   2, 3 成功時に module.timeout (既定 3000L) を timerDurationMillis に保存してから
 *      StateNavigator に委譲
 *   それ以外 StateNavigator に委譲
 */
class OtpStateObserver(
    private val activity: OTPActivity,
    private val caseIndex: Int,
) : Function1<Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any {
        return with(activity) {
            when (caseIndex) {
                0 -> {
                    // The star projection is enough here because this branch reads only headers
                    // and the error message, never the payload.
                    val result = p as ApiResult<*>
                    when (result) {
                        is ApiSuccess -> {
                            // This is assigned on every success, so a response without the header
                            // replaces any earlier value in pendingStatus with null.
                            pendingStatus = result.headers?.get("xcc-auth")
                            val customerId = result.headers?.get("customerid")
                            // The customer id is stored independently of the token check below, so
                            // it is kept even when xcc-auth is missing.
                            if (customerId != null) {
                                StateNavigator.analytics?.setUserId(customerId)
                                val prefs = PreferenceStore(this)
                                prefs.putString("userId", customerId)
                            }
                            // An empty header counts as missing: nothing is saved, the login flag
                            // stays as it was, and only an error report is made.
                            if (!pendingStatus.isNullOrEmpty()) {
                                val prefs = PreferenceStore(this)
                                prefs.putString("xcc-auth", pendingStatus)
                                val editor = prefs.getPreferences().edit()
                                editor.putBoolean("user_logged_in", true)
                                editor.apply()
                                prefs.putString(
                                    "customer_mobile_number",
                                    mobileNumber
                                )
                            } else {
                                val errorTitle = getString(R.string.xcc_auth_missing)
                                val errorMessage = getString(R.string.xcc_auth_missing_context)
                                AppLog.reportError(errorTitle, errorMessage)
                            }
                            // This is called in both cases, so getState can receive a null or
                            // empty token; the loading dialog is not dismissed on this path.
                            viewModel.getState(pendingStatus)
                        }

                        is ApiError -> {
                            loadingDialog.dismissDialog()
                            val message = result.responseMessage
                            val title = resources.getString(R.string.oops_something_went_wrong)
                            val onRetryClick = ActionRunner(9, this)
                            val errorDialog = ErrorDialogFragment()
                            // The dialog arguments always carry attemptsLeft 4 and currentAttempt
                            // 1, whatever the number of earlier failures.
                            val bundle = BundleUtils.createBundle("attemptsLeft", 4, "message", message)
                            bundle.putString("messageTitle", title)
                            bundle.putInt("currentAttempt", 1)
                            errorDialog.arguments = bundle
                            errorDialog.onRetryClick = onRetryClick
                            errorDialog.show(
                                supportFragmentManager,
                                "OtpErrorDialog"
                            )
                        }

                        is EmptyInstance -> {
                            // The submit button is disabled while the request runs, and this
                            // branch does not re-enable it.
                            binding.submitButton.isEnabled = false
                            loadingDialog.showDialog()
                        }
                    }
                    Unit
                }

                // Unlike index 0, a pending resend shows the dialog but leaves the submit button
                // as it is.
                1 -> {
                    val result = p as ApiResult<*>
                    when (result) {
                        is EmptyInstance -> loadingDialog.showDialog()

                        is ApiSuccess -> {
                            loadingDialog.dismissDialog()
                            // A successful resend hides the dialog and passes the confirmation
                            // text to the activity's showError.
                            showError("OTP ReSent!")
                        }

                        is ApiError -> {
                            loadingDialog.dismissDialog()
                            val message = result.responseMessage
                            val title = resources.getString(R.string.oops_something_went_wrong)
                            val onRetryClick = f_2(17)
                            val errorDialog = ErrorDialogFragment()
                            val bundle = BundleUtils.createBundle("attemptsLeft", 4, "message", message)
                            bundle.putString("messageTitle", title)
                            bundle.putInt("currentAttempt", 1)
                            errorDialog.arguments = bundle
                            errorDialog.onRetryClick = onRetryClick
                            errorDialog.show(
                                supportFragmentManager,
                                "OtpErrorDialog"
                            )
                        }
                    }
                    Unit
                }

                2 -> {
                    val result = p as ApiResult<CustomerStateResponse>
                    if (result is ApiSuccess) {
                        val module =
                            result.data.response?.data?.module
                        // An absent module or timeout falls back to 3000: a timeout of 5000 stores
                        // 5000, and a null module stores 3000. Error and pending results leave the
                        // field unchanged, so the previous value is forwarded.
                        timerDurationMillis = module?.timeout ?: 3000L
                    }
                    StateNavigator.handleActivityResource(
                        result,
                        pendingStatus,
                        loadingDialog,
                        this,
                        RoleDispatcher(28, viewModel, this),
                        timerDurationMillis
                    )
                    Unit
                }

                // Same handling as index 2.
                3 -> {
                    val result = p as ApiResult<CustomerStateResponse>
                    if (result is ApiSuccess) {
                        val module =
                            result.data.response?.data?.module
                        timerDurationMillis = module?.timeout ?: 3000L
                    }
                    StateNavigator.handleActivityResource(
                        result,
                        pendingStatus,
                        loadingDialog,
                        this,
                        RoleDispatcher(28, viewModel, this),
                        timerDurationMillis
                    )
                    Unit
                }

                else -> {
                    // Other indices never update timerDurationMillis, so StateNavigator gets the
                    // value an earlier index-2 or index-3 success stored, or the field's initial
                    // value.
                    val result = p as ApiResult<CustomerStateResponse>
                    StateNavigator.handleActivityResource(
                        result,
                        pendingStatus,
                        loadingDialog,
                        this,
                        RoleDispatcher(28, viewModel, this),
                        timerDurationMillis
                    )
                    Unit
                }
            }
        }
    }
}
