/*
 * Callback for SelfieFragment's observed responses, wrapped in FunctionObserver, with type
 * choosing how the data is handled. Type 0 and any type above 2 pass customer state results
 * straight to StateNavigator.handleFragmentResource. Type 2 does the same after unwrapping a
 * SingleUseValue, and type 1 handles the face match score. Types 0 and 2 first set the fragment's
 * delayMillis from the module timeout. On success, type 1 sends the score through
 * updateSelfieScore and registers the type 2 and 3 observers, so the chain runs
 * FaceCaptureResultHandler, then type 1, then types 2 and 3.
 */
package app.aadhaar

import android.widget.Toast
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import com.torlano.models.CustomerStateResponse
import com.torlano.models.FaceMatchScoreResponse
import com.torlano.models.SelfieScoreRequest
import com.torlano.utils.SingleUseValue
import com.torlano.utils.StateNavigator

class SelfieStateObserver : (Any?) -> Any? {

    /**
     * 0 handles a raw state result, 1 the wrapped face match result, 2 the wrapped score-update
     * state, and any other value a raw state result without touching delayMillis.
     */
    val type: Int
    val context: SelfieFragment

    constructor(context: SelfieFragment, type: Int) {
        this.type = type
        this.context = context
    }

    override fun invoke(data: Any?): Any? {
        when (this.type) {
            0 -> {
                val result = data as ApiResult<CustomerStateResponse>
                if (result is ApiSuccess) {
                    // Only a success updates the delay. A null module or timeout falls back to
                    // 3000 ms, and an error keeps the previous delayMillis.
                    this.context.delayMillis = (result.data as CustomerStateResponse).response?.data?.module?.timeout ?: 3000L
                }
                StateNavigator.handleFragmentResource(
                    result,
                    this.context.authToken,
                    this.context.loadingDialog,
                    this.context,
                    io.sentry.internal.debugmeta.RoleDispatcher(17, this.context.viewModel, this.context),
                    this.context.delayMillis
                )
                return kotlin.Unit
            }
            1 -> {
                val obj = data as SingleUseValue<ApiResult<FaceMatchScoreResponse>>
                // When take() returns null the whole block is skipped and Unit is still returned.
                obj.take()?.let { data1 ->
                    when (data1) {
                        is ApiSuccess<FaceMatchScoreResponse> -> {
                            this.context.binding!!.button.isEnabled = true
                            this.context.loadingDialog.dismissDialog()
                            // The fraction is scaled and truncated toward zero: 0.876 becomes 87.6
                            // and then 87.
                            val score = ((data1.data.response.faceMatchScore * 100).toInt())
                            this.context.viewModel.updateSelfieScore(
                                this.context.authToken,
                                SelfieScoreRequest().apply {
                                    this.faceMatchScore = score
                                }
                            )
                            // The score-update and next-state observers are registered only after
                            // a successful match. They are bound to viewLifecycleOwner, so they
                            // end with the fragment's view, and are added once per view.
                            if (!this.context.viewModel.getStateResponse.hasObservers()) {
                                // The guard tests only getStateResponse, so both registrations are
                                // skipped together once that LiveData has an observer.
                                this.context.viewModel.updateFaceMatchScoreResponse.observe(
                                    this.context.viewLifecycleOwner,
                                    FunctionObserver(6, SelfieStateObserver(this.context, 2))
                                )
                                this.context.viewModel.getStateResponse.observe(
                                    this.context.viewLifecycleOwner,
                                    FunctionObserver(6, SelfieStateObserver(this.context, 3))
                                )
                            }
                        }
                        is ApiError -> {
                            this.context.binding!!.button.isEnabled = true
                            this.context.loadingDialog.dismissDialog()
                            val error = data1
                            // A null responseMessage falls back to "Unknown Error".
                            Toast.makeText(this.context.activity, error.responseMessage ?: "Unknown Error", Toast.LENGTH_LONG).show()
                        }
                        is EmptyInstance -> {
                            // This keeps the button disabled and leaves the loading dialog as it
                            // is.
                            this.context.binding!!.button.isEnabled = false
                        }
                    }
                }
                return kotlin.Unit
            }
            2 -> {
                (data as SingleUseValue<ApiResult<CustomerStateResponse>>).take()?.let { data1 ->
                    if (data1 is ApiSuccess) {
                        // Same timeout rule as type 0, applied only to an unwrapped success.
                        this.context.delayMillis = (data1.data as CustomerStateResponse).response?.data?.module?.timeout ?: 3000L
                    }
                    StateNavigator.handleFragmentResource(
                        data1,
                        this.context.authToken,
                        this.context.loadingDialog,
                        this.context,
                        io.sentry.internal.debugmeta.RoleDispatcher(17, this.context.viewModel, this.context),
                        this.context.delayMillis
                    )
                }
                return kotlin.Unit
            }
            else -> {
                // This branch does not refresh delayMillis. It uses whatever value type 0 or 2
                // last stored.
                val result = data as ApiResult<CustomerStateResponse>
                StateNavigator.handleFragmentResource(
                    result,
                    this.context.authToken,
                    this.context.loadingDialog,
                    this.context,
                    io.sentry.internal.debugmeta.RoleDispatcher(17, this.context.viewModel, this.context),
                    this.context.delayMillis
                )
                return kotlin.Unit
            }
        }
    }
}
