package com.torlano.models

/**
 * user-kyc/capture-selfie: the face-match score in percent.
 */
class SelfieScoreRequest {
    var faceMatchScore: Int? = null
}
