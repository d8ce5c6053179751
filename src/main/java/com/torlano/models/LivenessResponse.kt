package com.torlano.models

/**
 * The face-liveness result that the capture screen hands back as JSON: the checks on the captured
 * face and the file path of the captured image.
 */
data class LivenessResponse(
    val result: Result? = null,
    val imageUri: String? = null,
) {
    data class Result(
        val apiResponse: ApiResponse? = null,
    )

    data class ApiResponse(
        val isLive: Boolean? = null,
        val eyeClosed: Boolean? = null,
        val hasMask: Boolean? = null,
        val isLowLightImage: Boolean? = null,
        val multipleFaceDetected: Boolean? = null,
        val isFaceAligned: Boolean? = null,
        val isPersonImageBlurry: Boolean? = null,
        val personImageCorrectlyIdentified: Boolean? = null,
        val isFaceOccluded: Boolean? = null,
    )
}
