/*
 * Dispatches one callback entry point on the integer kind, so a single class serves several
 * observers of ActivityLoanSelecter. Kinds 0 and 5, and any kind outside 1 to 5, pass an API
 * result to StateNavigator.handleActivityResource with the activity's token, loading dialog, a new
 * ActionDispatcher and the current timeoutMillis. Kind 0 and the fallback first refresh that
 * timeout from a successful customer-state response. Kinds 1 and 2 unwrap a one-shot document
 * result, re-enable the matching button, close the loading dialog and then either save the PDF off
 * the main thread or show a toast. Kind 3 finishes the activity stack and kind 4 opens a URL.
 */
package app.callbacks

import android.content.Intent
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT

import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.models.LoanDocumentResponse
import com.torlano.ui.ActivityLoanSelecter
import com.torlano.utils.SingleUseValue
import com.torlano.utils.StateNavigator
import app.dispatch.ActionDispatcher
import app.flow.savePdf
import app.functions.ResultCallback
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Handles the results observed by ActivityLoanSelecter; kind selects which observer this is.
class LoanSelecterCallback(val activity: ActivityLoanSelecter, val kind: Int) :
    ResultCallback {

    /**
     * What p1 holds depends on kind: an ApiResult for 0, 5 and the fallback, a SingleUseValue for
     * 1 and 2, nothing used for 3, and a nullable URL string for 4.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val response = p1 as ApiResult<CustomerStateResponse>
                if (response is ApiSuccess) {
                    // A null anywhere along this chain falls back to 3000 ms. For example, a
                    // module timeout of 5000 stores 5000, and a response with no module stores
                    // 3000.
                    val timeout = response.data.response?.data?.module?.timeout
                    activity.timeoutMillis = timeout ?: 3000L
                }
                // Runs for every result, not only successes. The timeout passed is the one just
                // stored, or the earlier value when the result was not a success.
                StateNavigator.handleActivityResource(
                    response,
                    activity.authToken,
                    activity.loadingDialog,
                    activity,
                    ActionDispatcher(23, activity.viewModel, activity),
                    activity.timeoutMillis
                )
            }

            1 -> {
                // When take() gives null, the let block is skipped and nothing in the UI changes.
                val resource = p1 as SingleUseValue<*>
                val kfsPdf =
                    resource.take() as ApiResult<LoanDocumentResponse>?
                kfsPdf?.let {
                    when (it) {

                        is ApiSuccess -> {
                            // The button is re-enabled on both success and error so the user can
                            // request the document again; EmptyInstance leaves the button and the
                            // dialog untouched.
                            activity.binding.txtKFA.isEnabled = true
                            activity.loadingDialog.dismissDialog()
                            val scope = activity.lifecycleScope
                            val pdfContent = it.data.content
                            val headerText = activity.getString(R.string.kfa)
                            if (!pdfContent.isNullOrEmpty())
                                // Saving runs on the IO dispatcher inside lifecycleScope, so the
                                // job is cancelled if the activity's lifecycle is destroyed first.
                                scope.launch(Dispatchers.IO) {
                                    savePdf(activity, pdfContent, "kfs", headerText)
                                }
                            else
                                Toast.makeText(
                                    activity,
                                    "Failed to prepare PDF, No content in pdf",
                                    LENGTH_SHORT
                                )
                                    .show()
                        }

                        is ApiError -> {
                            activity.binding.txtKFA.isEnabled = true
                            activity.loadingDialog.dismissDialog()
                            // Shows the literal Error when the result carries no message.
                            Toast.makeText(
                                activity,
                                it.responseMessage ?: "Error",
                                LENGTH_SHORT
                            )
                                .show()
                        }

                        is EmptyInstance -> {}
                    }
                }
            }

            2 -> {
                // Follows the same steps as kind 1 for the sanction letter, using the
                // txtSansionLetter button, the sl header string and the file name sanction_letter.
                val resource = p1 as SingleUseValue<*>
                val kfsPdf =
                    resource.take() as ApiResult<LoanDocumentResponse>?
                kfsPdf?.let {
                    when (it) {

                        is ApiSuccess -> {
                            activity.binding.txtSansionLetter.isEnabled = true
                            activity.loadingDialog.dismissDialog()
                            val scope = activity.lifecycleScope
                            val pdfContent = it.data.content
                            val headerText = activity.getString(R.string.sl)
                            if (!pdfContent.isNullOrEmpty())
                                scope.launch(Dispatchers.IO) {
                                    savePdf(activity, pdfContent, "sanction_letter", headerText)
                                }
                            else
                                Toast.makeText(
                                    activity,
                                    "Failed to prepare PDF, No content in pdf",
                                    LENGTH_SHORT
                                )
                                    .show()
                        }

                        is ApiError -> {
                            activity.binding.txtSansionLetter.isEnabled = true
                            activity.loadingDialog.dismissDialog()
                            Toast.makeText(
                                activity,
                                it.responseMessage ?: "Error",
                                LENGTH_SHORT
                            )
                                .show()
                        }

                        is EmptyInstance -> {}
                    }
                }
            }

            3 -> {
                // Ignores p1 and finishes this activity together with those below it in the task
                // that share its affinity.
                activity.finishAffinity()
            }

            4 ->{
                val url = p1 as String?
                url?.let {
                    // The URL is cleared in the view model only after the view intent has been
                    // started; a null URL does neither.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, it.toUri()))
                    activity.viewModel.resetUrl()
                }
            }

            5 -> {
                // Accepts a result of any payload type and leaves timeoutMillis unchanged, so the
                // value from the latest customer-state success is reused.
                val response = p1 as ApiResult<*>
                StateNavigator.handleActivityResource(
                    response,
                    activity.authToken,
                    activity.loadingDialog,
                    activity,
                    ActionDispatcher(23, activity.viewModel, activity),
                    activity.timeoutMillis
                )
            }

            else -> {
                // Any kind outside 1 to 5 gets the same handling as kind 0.
                val response = p1 as ApiResult<CustomerStateResponse>
                if (response is ApiSuccess) {
                    val timeout = response.data.response?.data?.module?.timeout
                    activity.timeoutMillis = timeout ?: 3000L
                }
                StateNavigator.handleActivityResource(
                    response,
                    activity.authToken,
                    activity.loadingDialog,
                    activity,
                    ActionDispatcher(23, activity.viewModel, activity),
                    activity.timeoutMillis
                )
            }
        }
        // invoke is declared to return Any, and every kind returns Unit.
        return Unit
    }
}
