package com.torlano.models

import com.google.gson.annotations.SerializedName

/**
 * The face-liveness result that the capture screen hands back as JSON: the checks on the captured
 * face and the file path of the captured image. The checks are the liveness server's findings as
 * DTFaceActivity passes them on, under result.api_response with the server's names.
 */
data class LivenessResponse(
    val result: Result? = null,
    val imageUri: String? = null,
) {
    data class Result(
        @SerializedName("api_response") val apiResponse: ApiResponse? = null,
    )

    data class ApiResponse(
        @SerializedName("is_live") val isLive: Boolean? = null,
        @SerializedName("eye_closed") val eyeClosed: Boolean? = null,
        @SerializedName("has_mask") val hasMask: Boolean? = null,
        @SerializedName("is_low_light_image") val isLowLightImage: Boolean? = null,
        @SerializedName("multiple_face_detected") val multipleFaceDetected: Boolean? = null,
        @SerializedName("is_face_aligned") val isFaceAligned: Boolean? = null,
        @SerializedName("is_person_image_blurry") val isPersonImageBlurry: Boolean? = null,
        @SerializedName("person_image_correctly_identified") val personImageCorrectlyIdentified: Boolean? = null,
        @SerializedName("is_face_occluded") val isFaceOccluded: Boolean? = null,
    )
}
