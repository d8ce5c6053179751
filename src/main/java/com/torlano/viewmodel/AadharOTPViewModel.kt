/*
 * Backs the Aadhaar OTP screen. Each method launches a coroutine in viewModelScope, calls one
 * ApiRepository operation, and publishes the result through a private MutableLiveData exposed as
 * LiveData<Any>. State lookup and error reporting emit EmptyInstance first and then the raw
 * response.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import com.torlano.models.ConfirmAadharOTPRequest
import com.torlano.utils.SingleUseValue
import kotlinx.coroutines.launch
import util.BundleUtils

class AadharOTPViewModel(private val otpRepository: ApiRepository) : ViewModel() {

    private val _initiateAadhaarOTPResponse =
        MutableLiveData<Any>()

    private val _getStateResponse =
        MutableLiveData<Any>()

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

    val getStateResponse: LiveData<Any>
        get() = _getStateResponse

    val initiateAadhaarOTPResponse: LiveData<Any>
        get() = _initiateAadhaarOTPResponse

    val updateErrorMessageResponse: LiveData<Any>
        get() = _updateErrorMessageResponse

    /**
     * Sends the OTP confirmation through authenticateOkyc with the given token. Observers of
     * initiateAadhaarOTPResponse see nothing until that call returns; then they get the
     * SingleUseValue reset, followed by whatever handleResult writes.
     */
    fun initiateAadhar(token: String, confirmAadharOTPRequest: ConfirmAadharOTPRequest) {
        viewModelScope.launch {

            val response = otpRepository.authenticateOkyc(token, confirmAadharOTPRequest)
            _initiateAadhaarOTPResponse.value = SingleUseValue(
                EmptyInstance
            )
            BundleUtils.handleResult(response, _initiateAadhaarOTPResponse)
        }
    }

    /**
     * Each call sets two values in turn, so an observer sees two emissions per report. If reports
     * overlap, the last response to arrive remains as the value.
     */
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {

            _updateErrorMessageResponse.value =
                EmptyInstance

            val response = otpRepository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = response
        }
    }
}
