/*
 * Turns ApiRepository calls into LiveData updates that observers read. Each request method
 * launches a coroutine in viewModelScope, so the work is cancelled when the ViewModel is cleared,
 * and writes to value on the main dispatcher. The response streams are typed Any? and carry
 * EmptyInstance markers, SingleUseValue wrappers or raw repository results, so observers must
 * check the type of what they receive. The URL stream is driven on its own by setOpenUrl and
 * resetUrl.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlano.models.LoanSummaryRequest
import com.torlano.utils.SingleUseValue
import common.postResponseTo
import kotlinx.coroutines.launch
import app.network.ApiRepository
import app.network.EmptyInstance

class LoanSummaryViewModel(private val otpRepository: ApiRepository) : ViewModel() {

    /**
     * A null value means no URL is pending; resetUrl writes null so observers can tell a cleared
     * state from a new URL.
     */
    private val _openUrl = MutableLiveData<String?>()
    val openUrl: LiveData<String?> get() = _openUrl

    private val _initiateKFAResponse = MutableLiveData<Any?>()
    val initiateKFAResponse: LiveData<Any?> get() = _initiateKFAResponse

    private val _initiateSansionLetterResponse = MutableLiveData<Any?>()
    val initiateSansionLetterResponse: LiveData<Any?> get() = _initiateSansionLetterResponse

    private val _initiateAcceptanceResponse = MutableLiveData<Any?>()
    val initiateAcceptanceResponse: LiveData<Any?> get() = _initiateAcceptanceResponse

    private val _getStateResponse = MutableLiveData<Any?>()
    val getStateResponse: LiveData<Any?> get() = _getStateResponse

    private val _updateErrorMessageResponse = MutableLiveData<Any?>()
    val updateErrorMessageResponse: LiveData<Any?> get() = _updateErrorMessageResponse

    fun setOpenUrl(url: String) {
        _openUrl.value = url
    }

    fun resetUrl() {
        _openUrl.value = null
    }

    /**
     * The token and request are passed straight through to the repository, and nothing here checks
     * them.
     */
    fun initiateKFA(token: String, loanSummaryRequest: LoanSummaryRequest) {
        viewModelScope.launch {
            val response = otpRepository.viewKeyFactStatement(token, loanSummaryRequest)
            // The marker is written only after the repository call returns, so observers get no
            // pending value while the request runs. It is wrapped in SingleUseValue, and then
            // postResponseTo hands the response on.
            _initiateKFAResponse.value = SingleUseValue(EmptyInstance)
            response.postResponseTo(_initiateKFAResponse)
        }
    }

    fun initiateSansionLetter(token: String, loanSummaryRequest: LoanSummaryRequest) {
        viewModelScope.launch {
            val response = otpRepository.viewSanctionLetter(token, loanSummaryRequest)
            _initiateSansionLetterResponse.value = SingleUseValue(EmptyInstance)
            response.postResponseTo(_initiateSansionLetterResponse)
        }
    }

    fun initiateAcceptanceLetter(token: String, loanSummaryRequest: LoanSummaryRequest) {
        viewModelScope.launch {
            // The marker is written before the call, so observers hold a pending value until the
            // raw response replaces it.
            _initiateAcceptanceResponse.value = EmptyInstance
            val response = otpRepository.acceptLoanOffer(token, loanSummaryRequest)
            _initiateAcceptanceResponse.value = response
        }
    }

    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            val response = otpRepository.fetchCustomerState(requestId)
            _getStateResponse.value = response
        }
    }

    /**
     * Reports the message for the given request and exposes the repository's reply unchanged.
     */
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            val response = otpRepository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = response
        }
    }
}
