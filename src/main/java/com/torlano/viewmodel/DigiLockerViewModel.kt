/*
 * Runs Aadhaar/DigiLocker repository calls in viewModelScope and publishes each result into its
 * own MutableLiveData, which observers read through the read-only getters at the bottom. Three of
 * the four calls first set their LiveData to EmptyInstance and then to whatever the repository
 * returns, so an observer sees two emissions per request. initiateAadhar instead writes a
 * SingleUseValue and hands the result to BundleUtils.postResult. The calls share no state, so they
 * need no particular order.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlano.models.FetchAadharRequest
import com.torlano.utils.SingleUseValue
import kotlinx.coroutines.launch
import app.network.ApiRepository
import app.network.EmptyInstance
import util.BundleUtils

class DigiLockerViewModel(private val otpRepository: ApiRepository) : ViewModel() {

    /**
     * initiateAadhar writes a SingleUseValue here before postResult runs, while the other three
     * streams hold values as they are.
     */
    private val _initiateAadhaarResponse = MutableLiveData<Any>()
    private val _getStateResponse = MutableLiveData<Any>()
    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    private val _updateRefreshCaptchaResponse = MutableLiveData<Any>()


    fun getState(requestId: String?) {
        viewModelScope.launch {

            // Cleared before the request so an earlier state is not shown while the call is in
            // flight; a null requestId is passed through unchanged.
            _getStateResponse.value = EmptyInstance
            otpRepository.fetchCustomerState(requestId)
                .let { _getStateResponse.value = it }
        }
    }

    fun getRefereshcaptcha(requestId: String?) {
        viewModelScope.launch {

            _updateRefreshCaptchaResponse.value = EmptyInstance
            otpRepository.refreshCaptcha(requestId)
                .let { _updateRefreshCaptchaResponse.value = it }
        }
    }


    fun initiateAadhar(token: String, fetchAadharRequest: FetchAadharRequest) {
        viewModelScope.launch {

            otpRepository.initKyc(token, fetchAadharRequest)
                .let {
                    // Reset to a one-shot empty state before delivering the result
                    _initiateAadhaarResponse.value = SingleUseValue(EmptyInstance)
                    BundleUtils.postResult(it, _initiateAadhaarResponse)
                }
        }
    }

    fun updateErrorMessage(requestId: String?, message: String){
        viewModelScope.launch {

            _updateErrorMessageResponse.value = EmptyInstance
            otpRepository.reportWorkflowError(requestId, message).let {
                _updateErrorMessageResponse.value = it
            }
        }
    }

    /**
     * These are typed Any, so observers must check for EmptyInstance and for the result's type
     * themselves.
     */
    val getStateResponse: LiveData<Any> get() = _getStateResponse
    val initiateAadhaarResponse: LiveData<Any> get() = _initiateAadhaarResponse
    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse
    val updateRefreshCaptchaResponse: LiveData<Any> get() = _updateRefreshCaptchaResponse
}
