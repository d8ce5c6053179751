/*
 * Holds the loan agreement screen's state: it requests a signing OTP, submits it, fetches the
 * agreement, reads customer state and reports workflow errors, each through its own LiveData fed
 * by a viewModelScope coroutine. Most methods set EmptyInstance, await ApiRepository and then
 * assign the result. generateOTP and initiateAggrementLetter instead wait for the call first, then
 * set SingleUseValue(EmptyInstance), and then hand the result to postResult.
 */
package com.torlano.viewmodel

import common.postResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import com.torlano.models.SubmitDocumentOTP
import com.torlano.utils.SingleUseValue
import kotlinx.coroutines.launch

class LoanAggrementViewModel(private val otpRepository: ApiRepository) : ViewModel() {

    /*Generate OTP*/
    private val _initiateOTPResponse = MutableLiveData<Any>()
    val initiateOTPResponse: LiveData<Any> get() = _initiateOTPResponse

    /**
     * The wrapped EmptyInstance is set only after the repository returns, so, unlike submitOTP,
     * observers get no emission while the request is in flight.
     */
    fun generateOTP(token: String) {
        viewModelScope.launch {
            val result = otpRepository.generateDocSigningOtp(token)
            _initiateOTPResponse.value = SingleUseValue(EmptyInstance)
            result.postResult(_initiateOTPResponse)
        }
    }

    /*Submit Loan Aggrement*/
    private val _submitOTPResponse = MutableLiveData<Any>()
    val submitOTPResponse: LiveData<Any> get() = _submitOTPResponse

    /**
     * submitOTPRequest is passed through unchanged, and both the EmptyInstance marker and the
     * result are assigned as plain values rather than wrapped in SingleUseValue.
     */
    fun submitOTP(token: String, submitOTPRequest: SubmitDocumentOTP) {
        viewModelScope.launch {
            _submitOTPResponse.value = EmptyInstance
            val result = otpRepository.submitDocumentOtp(token, submitOTPRequest)
            _submitOTPResponse.value = result

        }
    }

    private val _getStateResponse = MutableLiveData<Any>()
    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            val result = otpRepository.fetchCustomerState(requestId)
            _getStateResponse.value = result
        }
    }

    val getStateResponse: LiveData<Any> get() = _getStateResponse

    /*Update custom error message*/
    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse

    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            val result = otpRepository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = result
        }
    }

    /*Initiate Loan Aggrement*/
    private val _initiateAggrementLetterResponse = MutableLiveData<Any>()
    val initiateAggrementLetterResponse: LiveData<Any> get() = _initiateAggrementLetterResponse

    /**
     * Uses the same order as generateOTP: await the result, then set
     * SingleUseValue(EmptyInstance), then call postResult on the same LiveData.
     */
    fun initiateAggrementLetter(token: String) {
        viewModelScope.launch {
            val result = otpRepository.viewLoanAgreement(token)
            _initiateAggrementLetterResponse.value = SingleUseValue(EmptyInstance)
            result.postResult(_initiateAggrementLetterResponse)
        }
    }
}
