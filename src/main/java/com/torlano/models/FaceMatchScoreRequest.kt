package com.torlano.models

import app.network.BasicResponse

/**
 * user-kyc/face-match/score: the Aadhaar photo and the selfie, both Base64 JPEG.
 */
data class FaceMatchScoreRequest(
    val aadhaarImage: String,
    val selfieImage: String,
)

/**
 * faceMatchScore runs from 0 to 1.
 */
data class FaceMatchScoreResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val response: FaceMatch = FaceMatch(),
) : BasicResponse {
    data class FaceMatch(
        val faceMatchScore: Double = 0.0,
    )
}
