/*
 * Drives the selfie and face match steps: each method launches a coroutine in viewModelScope,
 * calls one repository method and publishes the outcome into its own LiveData of type Any. The
 * face match and selfie score paths wrap the EmptyInstance marker in SingleUseValue and hand the
 * repository response to postResult. The state and error paths set EmptyInstance and the raw
 * result directly. Observers therefore have to handle both shapes, depending on which LiveData
 * they watch.
 */
package com.torlano.viewmodel

import common.postResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import com.torlano.models.FaceMatchScoreRequest
import com.torlano.models.SelfieScoreRequest
import com.torlano.utils.SingleUseValue
import kotlinx.coroutines.launch

/**
 * [SelfieViewModel] holds the selfie and face match state and the calls behind it.
 * */
class SelfieViewModel(
    private val otpRepository: ApiRepository
) : ViewModel() {

    private val _initiateFaceMatchResponse = MutableLiveData<Any>()
    val initiateFaceMatchResponse: LiveData<Any> = _initiateFaceMatchResponse

    fun fetchFaceMatchScore(
        authToken: String,
        request: FaceMatchScoreRequest
    ) {
        viewModelScope.launch {
            // The marker is set before the request, so observers see a pending state for the whole
            // call.
            _initiateFaceMatchResponse.value = SingleUseValue(EmptyInstance)
            val res = otpRepository.faceMatchScore(
                authToken,
                request
            )
            res.postResult(_initiateFaceMatchResponse)
        }
    }

    private val _getStateResponse = MutableLiveData<Any>()
    val getStateResponse: LiveData<Any> = _getStateResponse

    fun getState(
        requestId: String?
    ) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            val result = otpRepository.fetchCustomerState(
                requestId
            )
            _getStateResponse.value = result
        }
    }

    /**
     * Written only by updateSelfieScore, even though its name refers to face match.
     */
    private val _updateFaceMatchScoreResponse = MutableLiveData<Any>()
    val updateFaceMatchScoreResponse: LiveData<Any> = _updateFaceMatchScoreResponse

    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse

    fun updateErrorMessage(
        requestId: String?,
        message: String
    ) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            val result = otpRepository.reportWorkflowError(
                requestId,
                message
            )
            _updateErrorMessageResponse.value = result
        }
    }

    fun updateSelfieScore(
        requestId: String?,
        getSelfieScore: SelfieScoreRequest
    ) {
        viewModelScope.launch {
            val result = otpRepository.captureSelfie(
                requestId,
                getSelfieScore
            )
            // Here the marker is set only after captureSelfie returns, immediately before
            // postResult, so observers get no pending signal while the request runs.
            _updateFaceMatchScoreResponse.value = SingleUseValue(EmptyInstance)
            result.postResult(_updateFaceMatchScoreResponse)
        }
    }
}
