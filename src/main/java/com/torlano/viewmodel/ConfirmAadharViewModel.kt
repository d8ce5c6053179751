/*
 * Backs an Aadhaar confirmation screen. Each method launches a coroutine in viewModelScope, calls
 * one ApiRepository method and posts to its own MutableLiveData, exposed read-only. Confirmation
 * results go out wrapped in SingleUseValue through BundleUtils, while state lookups and error
 * reports post the raw ApiResult.
 */
package com.torlano.viewmodel

import utils.BundleUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.network.ApiRepository
import app.network.EmptyInstance
import app.network.ApiResult

import com.torlano.models.ConfirmAadhaarwithOTPRequest
import com.torlano.utils.SingleUseValue

import kotlinx.coroutines.launch

class ConfirmAadharViewModel(
    private val otpRepository: ApiRepository,
) : ViewModel() {

    private val _initiateAadhaarViewResponse = MutableLiveData<SingleUseValue<ApiResult<*>>>()
    private val _getStateResponse = MutableLiveData<ApiResult<*>>()
    private val _updateErrorMessageResponse = MutableLiveData<ApiResult<*>>()

    val initiateAadhaarViewResponse: LiveData<SingleUseValue<ApiResult<*>>> get() = _initiateAadhaarViewResponse
    val getStateResponse: LiveData<ApiResult<*>> get() = _getStateResponse
    val updateErrorMessageResponse: LiveData<ApiResult<*>> get() = _updateErrorMessageResponse

    /**
     * The EmptyInstance value is posted only once the confirmation call has returned, immediately
     * before BundleUtils receives the response and the same LiveData.
     */
    fun initiateAadharView(
        token: String,
        confirmAadharOTPRequest: ConfirmAadhaarwithOTPRequest,
    ) {
        viewModelScope.launch {
            val response = otpRepository.confirmAadhaarWithOtp(token, confirmAadharOTPRequest)
            _initiateAadhaarViewResponse.setValue(SingleUseValue(EmptyInstance))
            BundleUtils.handleApiResultWithError(response, _initiateAadhaarViewResponse)
        }
    }

    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.setValue(EmptyInstance)

            val response = otpRepository.fetchCustomerState(requestId)
            _getStateResponse.setValue(response)
        }
    }

    /**
     * The requestId may be null and is passed to the repository unchanged. EmptyInstance is posted
     * first, so observers see it before the response arrives.
     */
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.setValue(EmptyInstance)

            val response = otpRepository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.setValue(response)
        }
    }
}
