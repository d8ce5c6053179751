/*
 * Receives the face capture SDK's result for SelfieFragment, parses the JSON into LivenessResponse
 * with Gson and applies nine quality checks. Only a capture that passes all of them is compared
 * with the stored Aadhaar image. On a pass, both images are re-encoded through
 * SelfieFragment.encodeBitmapToBase64, a loading dialog is shown and fetchFaceMatchScore is sent;
 * SelfieStateObserver type 1 handles its reply. Failures re-enable the capture button that
 * ActionClickListener disabled, and parse errors and selected SDK error codes are reported as
 * BusinessLogicException along with the stored userId.
 */
package app.aadhaar

import ai.syvevia.faceclient.exception.DTException
import ai.syvevia.faceclient.handlers.FaceCaptureCompletionHandler
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.Toast
import app.storage.PreferenceStore
import com.google.gson.Gson
import com.torlano.R
import com.torlano.models.FaceMatchScoreRequest
import com.torlano.models.LivenessResponse
import com.torlano.utils.BusinessLogicException
import com.torlano.utils.AppLog
import com.torlano.utils.ExceptionEventProcessor
import io.sentry.y3_2
import org.json.JSONObject

class FaceCaptureResultHandler(
    val fragment: SelfieFragment,
    val base64Image: String
) : FaceCaptureCompletionHandler {

    override fun onResult(exception: DTException?, response: JSONObject?) {
        // The result is processed only when there is a response and the fragment is still
        // attached; otherwise the button is simply re-enabled.
        if (response != null && this.fragment.activity != null) {
            try {
                val gson = Gson()
                val jsonString = response.toString()
                val livenessResponse = gson.fromJson(jsonString, LivenessResponse::class.java)

                val apiResponse = livenessResponse?.result?.apiResponse

                // Each flag is true only when the field is present and true, so a missing
                // apiResponse or a null field counts as false. A null isLive therefore fails its
                // check, while a null eyeClosed passes its check.
                val isLive = apiResponse?.isLive== true
                val eyeClosed = apiResponse?.eyeClosed== true
                val hasMask = apiResponse?.hasMask== true
                val isLowLightImage = apiResponse?.isLowLightImage== true
                val multipleFaceDetected = apiResponse?.multipleFaceDetected== true
                val isFaceAligned = apiResponse?.isFaceAligned== true
                val isPersonImageBlurry = apiResponse?.isPersonImageBlurry== true
                val personImageCorrectlyIdentified = apiResponse?.personImageCorrectlyIdentified== true
                val isFaceOccluded = apiResponse?.isFaceOccluded== true

                if (isLive && !eyeClosed && !hasMask &&
                    !isLowLightImage && !multipleFaceDetected &&
                    isFaceAligned && !isPersonImageBlurry &&
                    personImageCorrectlyIdentified && !isFaceOccluded) {

                    // Decode the image from file URI
                    val bitmap = BitmapFactory.decodeFile(livenessResponse?.imageUri)!!
                    val base642 = SelfieFragment.encodeBitmapToBase64(bitmap)

                    // Decode the Aadhaar image
                    val decodedString = Base64.decode(base64Image, Base64.DEFAULT)
                    val aadhaarBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)!!
                    val aadhaarBase64 = SelfieFragment.encodeBitmapToBase64(aadhaarBitmap)

                    // Show loading dialog
                    this.fragment.loadingDialog.showDialog()

                    // Compare faces
                    val faceMatchRequest = FaceMatchScoreRequest(aadhaarBase64, base642)
                    // A null auth token is sent as an empty string.
                    this.fragment.viewModel.fetchFaceMatchScore(this.fragment.authToken ?: "", faceMatchRequest)

                    // Observe the match score response, once per view: a retried capture reuses
                    // the observer that is already there.
                    if (!this.fragment.viewModel.initiateFaceMatchResponse.hasObservers()) {
                        this.fragment.viewModel.initiateFaceMatchResponse.observe(
                            this.fragment.viewLifecycleOwner,
                            FunctionObserver(6, SelfieStateObserver(this.fragment, 1))
                        )
                    }
                } else {
                    // Enable the button and show specific error messages
                    this.fragment.binding!!.button.isEnabled = true

                    // apiResponse can be null here when the parsed response carried no result.
                    SelfieFragment.showSelfieError(fragment, apiResponse)
                }
            } catch (e: Exception) {
                // Enable the button and log the error
                this.fragment.binding!!.button.isEnabled = true
                // Dismisses the loading dialog in case it was shown before the step that failed.
                this.fragment.loadingDialog.dismissDialog()
                Toast.makeText(this.fragment.activity, "Error processing response", Toast.LENGTH_LONG).show()
                fallbackToNormalFlow(e)
            }
        } else {
            this.fragment.binding!!.button.isEnabled = true
        }

        // This check is separate from the response block above, so a call that carries both a
        // response and an exception runs both.
        if (exception != null) {

            this.fragment.binding!!.button.isEnabled = true

            // Code 1002 is reported but shows no toast, 1004 is reported and also toasted, 1005 is
            // only toasted, and 1003 gets neither.
            val errorCodes = arrayOf(1002, 1004, 1006, 1009, 1017)
            if (errorCodes.contains(exception.errorCode)) {
                fallbackToNormalFlow("ErrorCode: ${exception.errorCode}, Message: ${exception.errorMessage}", exception)
            }
            if (exception.errorCode > 1003) {
                Toast.makeText(this.fragment.activity, exception.errorMessage, Toast.LENGTH_LONG).show()
            }
        }

    }


    /**
     * Formats the SDK error text into the FaceCaptureError string and wraps the DTException as the
     * cause. Any exception while reading userId or sending is swallowed, so reporting never throws
     * back into onResult.
     */
    private fun fallbackToNormalFlow(customError: String, cause: DTException) {
        val errorMessageTitle = this.fragment.getString(R.string.FaceCaptureError,customError)
        val operation = this.fragment.getString(R.string.FaceCaptureError_operation)
        val exception = BusinessLogicException(errorMessageTitle, operation, cause)
        exception.let {
            try {
                val appContext = AppLog.appContext
                val userId = PreferenceStore(appContext).getString("userId")
                y3_2.a(exception, ExceptionEventProcessor(userId, exception))
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Reports processing failures from onResult's catch, putting the exception's message into the
     * faceCapture_error string and swallowing any failure while reporting.
     */
    private fun fallbackToNormalFlow(exception: Exception) {
        val errorMessageTitle = this.fragment.getString(R.string.faceCapture_error, exception.message)
        val operation = this.fragment.getString(R.string.faceCapture_error_operation)
        val businessLogicException = BusinessLogicException(errorMessageTitle, operation, exception)
        businessLogicException.let {
            try {
                val appContext = AppLog.appContext
                val userId = PreferenceStore(appContext).getString("userId")
                y3_2.a(businessLogicException, ExceptionEventProcessor(userId, businessLogicException))
            } catch (_: Exception) {
            }
        }
    }
}
