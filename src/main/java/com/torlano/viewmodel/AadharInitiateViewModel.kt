/*
 * Drives the Aadhaar initiation screen. Each public method launches a coroutine in viewModelScope,
 * calls one ApiRepository operation, and publishes the result through a private MutableLiveData
 * that is exposed as a read-only LiveData<Any>. The state, captcha-refresh and error-report calls
 * first emit EmptyInstance and then the raw response.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import com.torlano.models.FetchAadharRequest
import com.torlano.utils.SingleUseValue
import kotlinx.coroutines.launch
import util.BundleUtils

class AadharInitiateViewModel(private val otpRepository: ApiRepository) : ViewModel() {

    private val _initiateAadhaarResponse =
        MutableLiveData<Any>()

    private val _getStateResponse =
        MutableLiveData<Any>()

    /**
     * Runs in viewModelScope, whose main-thread dispatcher allows the direct value assignments.
     * The coroutine is cancelled if the ViewModel is cleared before refreshCaptcha returns, and
     * then nothing after that point is emitted.
     */
    fun getRefereshcaptcha(requestId: String?) {
        viewModelScope.launch {
            _updateRefreshCaptchaResponse.value =
                EmptyInstance

            val response = otpRepository.refreshCaptcha(requestId)
            _updateRefreshCaptchaResponse.value = response
        }
    }

    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value =
                EmptyInstance

            val response = otpRepository.fetchCustomerState(requestId)
            _getStateResponse.value = response
        }
    }

    private val _updateErrorMessageResponse =
        MutableLiveData<Any>()

    /**
     * It is declared below the method that writes it, but every property initializer runs during
     * construction, so it exists before any method can be called.
     */
    private val _updateRefreshCaptchaResponse =
        MutableLiveData<Any>()

    val getStateResponse: LiveData<Any>
        get() = _getStateResponse

    val initiateAadhaarResponse: LiveData<Any>
        get() = _initiateAadhaarResponse

    val updateErrorMessageResponse: LiveData<Any>
        get() = _updateErrorMessageResponse

    val updateRefreshCaptchaResponse: LiveData<Any>
        get() = _updateRefreshCaptchaResponse

    /**
     * Unlike the other calls, no EmptyInstance is emitted before the network call. The
     * SingleUseValue reset is set only once initKyc has returned, immediately before handleResult
     * receives both the response and the LiveData.
     */
    fun initiateAadhar(token: String, fetchAadharRequest: FetchAadharRequest) {
        viewModelScope.launch {

            val response = otpRepository.initKyc(token, fetchAadharRequest)
            _initiateAadhaarResponse.value = SingleUseValue(
                EmptyInstance
            )
            BundleUtils.handleResult(response, _initiateAadhaarResponse)
        }
    }

    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {

            _updateErrorMessageResponse.value =
                EmptyInstance

            val response = otpRepository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = response
        }
    }
}
