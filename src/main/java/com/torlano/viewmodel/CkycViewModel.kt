/*
 * Holds the LiveData a screen observes during a customer OTP flow. Each request method launches a
 * coroutine in viewModelScope, calls one ApiRepository method and posts the outcome to its own
 * private MutableLiveData, which observers read through a read-only getter. The URL value is set
 * and cleared only by callers.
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

import com.torlano.models.OtpVerifyRequest
import com.torlano.utils.SingleUseValue

import kotlinx.coroutines.launch

class CkycViewModel(
    private val repository: ApiRepository,
) : ViewModel() {

    private val _initiateOTPResponse = MutableLiveData<SingleUseValue<ApiResult<*>>>()
    private val _submitOTPResponse = MutableLiveData<ApiResult<*>>()
    private val _getStateResponse = MutableLiveData<ApiResult<*>>()
    private val _updateErrorMessageResponse = MutableLiveData<ApiResult<*>>()
    private val _openUrl = MutableLiveData<String?>()

    val initiateOTPResponse: LiveData<SingleUseValue<ApiResult<*>>> get() = _initiateOTPResponse
    val submitOTPResponse: LiveData<ApiResult<*>> get() = _submitOTPResponse
    val getStateResponse: LiveData<ApiResult<*>> get() = _getStateResponse
    val updateErrorMessageResponse: LiveData<ApiResult<*>> get() = _updateErrorMessageResponse
    val openUrl: LiveData<String?> get() = _openUrl

    /**
     * Posts null, so observers of openUrl receive a null value after any earlier URL.
     */
    fun resetUrl() = _openUrl.setValue(null)
    fun setOpenUrl(url: String) = _openUrl.setValue(url)

    /**
     * Unlike submitOTP, this method posts the EmptyInstance value only after the request returns,
     * then hands the response and the same LiveData to BundleUtils.
     */
    fun generateOTP(token: String) {
        viewModelScope.launch {
            val response = repository.getCkycOtp(token)
            _initiateOTPResponse.setValue(SingleUseValue(EmptyInstance))

            BundleUtils.handleApiResultWithError(response, _initiateOTPResponse)
        }
    }

    fun submitOTP(token: String, submitOTPRequest: OtpVerifyRequest) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setValue is allowed here. If the
            // ViewModel is cleared during the call, the coroutine is cancelled and no response is
            // posted.
            _submitOTPResponse.setValue(EmptyInstance)

            val response = repository.submitCkycOtp(token, submitOTPRequest)
            _submitOTPResponse.setValue(response)
        }
    }

    /**
     * Overlapping calls each post their own result, so the request that finishes last decides the
     * final value.
     */
    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.setValue(EmptyInstance)

            val response = repository.fetchCustomerState(requestId)
            _getStateResponse.setValue(response)
        }
    }

    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.setValue(EmptyInstance)

            val response = repository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.setValue(response)
        }
    }
}
