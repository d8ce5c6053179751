/*
 * Runs five ApiRepository requests: content fetch, email check, personal details update, customer
 * state and error reporting. Each one publishes into its own LiveData. Every method launches in
 * viewModelScope, awaits the repository response, then sets its stream to
 * SingleUseValue(EmptyInstance) and hands both the response and the stream to
 * BundleUtils.postResult. The reset happens only once the response has arrived, immediately before
 * the result is posted, so the streams never change while a request is pending.
 */
package com.torlano.viewmodel

import util.BundleUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.network.ApiRepository
import app.network.EmptyInstance

import com.torlano.models.FullRequest
import com.torlano.utils.SingleUseValue

import kotlinx.coroutines.launch

class PersonalDetailsViewModel(private val otpRepository : ApiRepository) : ViewModel() {


    /**
     * Typed Any: between requests it holds SingleUseValue(EmptyInstance), and otherwise it holds
     * whatever BundleUtils.postResult writes for the response.
     */
    private val _emailStatusResponse = MutableLiveData<Any>()
    val emailStatusResponse: LiveData<Any> get() = _emailStatusResponse

    private val _getStateResponse = MutableLiveData<Any>()
    val getStateResponse: LiveData<Any> get() = _getStateResponse

    private val _personalInfoResponse = MutableLiveData<Any>()
    val personalInfoResponse: LiveData<Any> get() = _personalInfoResponse

    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse


    private val _initiateDummyDataResponse = MutableLiveData<Any>()
    val initiateDummyDataResponse: LiveData<Any> get() = _initiateDummyDataResponse

    fun getDummyData(requestId: String?) {
        viewModelScope.launch {
            // Awaited first, so while verification is pending observers keep the previous value of
            // this stream.
            val response = otpRepository.fetchPersonalDetailsContent(requestId)
            // Reset right before posting, so each response is preceded by a fresh single-use empty
            // value on the same stream.
            _initiateDummyDataResponse.value = SingleUseValue(EmptyInstance)
            BundleUtils.postResult(response, _initiateDummyDataResponse)
        }
    }

    fun emailValidation(requestId: String?, email: String?) {
        viewModelScope.launch {
            val response = otpRepository.verifyEmail(requestId, email)
            _emailStatusResponse.value = SingleUseValue(EmptyInstance)
            BundleUtils.postResult(response, _emailStatusResponse)
        }
    }

    /**
     * FullRequest is passed unchanged to updatePersonalDetails, and a null requestId is forwarded
     * as is.
     */
    fun updatePersonalInfo(requestId: String?,
                           fullRequest: FullRequest
    ) {
        viewModelScope.launch {
            val response = otpRepository.updatePersonalDetails(requestId, fullRequest)
            _personalInfoResponse.value = SingleUseValue(EmptyInstance)
            BundleUtils.postResult(response, _personalInfoResponse)
        }
    }

    fun getState(requestId: String?) {
        viewModelScope.launch {
            val response = otpRepository.fetchCustomerState(requestId)
            _getStateResponse.value = SingleUseValue(EmptyInstance)
            BundleUtils.postResult(response, _getStateResponse)
        }
    }

    /**
     * Uses its own stream, so an error report never overwrites the getState or update results that
     * observers may still be reading.
     */
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            val response = otpRepository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = SingleUseValue(EmptyInstance)
            BundleUtils.postResult(response, _updateErrorMessageResponse)
        }
    }
}
