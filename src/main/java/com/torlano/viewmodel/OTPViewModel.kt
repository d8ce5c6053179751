/*
 * Runs the OTP screen's server calls: resending and submitting a code, creating a customer
 * workflow, fetching customer state and reporting a workflow error. Each public method launches a
 * coroutine in viewModelScope. That coroutine first sets its own LiveData to the EmptyInstance
 * marker, then to whatever the matching ApiRepository call returns. The five streams are
 * independent, so a caller that needs one call to finish before another must wait for the first
 * response before calling the next method.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import com.torlano.models.MobileNumberRequest
import com.torlano.models.SubmitOTPRequest
import kotlinx.coroutines.launch

class OTPViewModel
    (
    private val otpRepository: ApiRepository
): ViewModel(){
    private val _otpResponse = MutableLiveData<Any?>()
    private val _getStateResponse = MutableLiveData<Any?>()
    private val _resendOtpResponse = MutableLiveData<Any?>()
    private val _updateErrorMessageResponse = MutableLiveData<Any?>()
    private val _updateCustomerWorkFlowResponse = MutableLiveData<Any?>()

    val getStateResponse: LiveData<Any?>
        get() = _getStateResponse
    val otpResponse: LiveData<Any?>
        get() = _otpResponse
    val resendOtpResponse: LiveData<Any?>
        get() = _resendOtpResponse
    val updateCustomerWorkFlowResponse: LiveData<Any?>
        get() = _updateCustomerWorkFlowResponse
    val updateErrorMessageResponse: LiveData<Any?>
        get() = _updateErrorMessageResponse

    // Each call starts a new coroutine, so two quick taps can run overlapping requests, and
    // whichever finishes last leaves its value in resendOtpResponse.
    fun resendOTP(mobileNumberRequest: MobileNumberRequest){
        viewModelScope.launch{
            _resendOtpResponse.value = EmptyInstance

            _resendOtpResponse.value = otpRepository.initiateOtp(mobileNumberRequest)
        }
    }

    // Submits the entered code through submitOtp, while resendOTP calls initiateOtp to ask for a
    // new one.
    fun sendOTP(submitOTPRequest: SubmitOTPRequest){
        viewModelScope.launch{
            _otpResponse.value = EmptyInstance

            _otpResponse.value = otpRepository.submitOtp(submitOTPRequest)

        }
    }



    fun updateCustomerWorkFlow(requestId: String?){
        viewModelScope.launch{
            _updateCustomerWorkFlowResponse.value = EmptyInstance

            _updateCustomerWorkFlowResponse.value = otpRepository.createCustomerWorkflow(requestId)

        }
    }

    // requestId is passed on as is, including null, for fetchCustomerState to handle.
    fun getState(requestId: String?){
        viewModelScope.launch{
            _getStateResponse.value = EmptyInstance

            _getStateResponse.value = otpRepository.fetchCustomerState(requestId)

        }
    }

    fun updateErrorMessage(requestId: String?, message: String){
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance

            _updateErrorMessageResponse.value = otpRepository.reportWorkflowError(requestId,message)
        }
    }
}
