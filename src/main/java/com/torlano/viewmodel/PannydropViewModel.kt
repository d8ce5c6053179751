/*
 * Runs four repository requests (bank list, customer state, bank-detail capture and workflow error
 * reporting) and publishes each result through its own LiveData, which the UI reads via a
 * read-only getter over a private mutable field. Every request runs in viewModelScope, so it is
 * cancelled when the ViewModel is cleared. Each writes a placeholder into its LiveData around the
 * call. The requests share no state and need no set order.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlano.models.AccountRequest
import com.torlano.utils.SingleUseValue
import kotlinx.coroutines.launch
import app.network.ApiRepository
import app.network.EmptyInstance
import util.BundleUtils

class PannydropViewModel(private val otpRepository: ApiRepository) : ViewModel() {

    /**
     * Typed Any because it holds either a SingleUseValue or whatever BundleUtils.handleResult
     * stores.
     */
    private val _initiatePannydropResponse = MutableLiveData<Any>()
    private val _getStateResponse = MutableLiveData<Any>()

    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    private val _getBankResponse = MutableLiveData<Any>()

    fun getBankList(token:String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed;
            // observers first see EmptyInstance as a pending marker, then the response.
            _getBankResponse.value = EmptyInstance
            val response = otpRepository.fetchBanks(token)
            // The response is stored as returned, so observers must test its type themselves.
            _getBankResponse.value = response
        }
    }

    val getBankResponse: LiveData<Any>
        get() = _getBankResponse

    val getStateResponse: LiveData<Any>
        get() = _getStateResponse

    val initiatePannydropResponse: LiveData<Any>
        get() = _initiatePannydropResponse

    fun getState(requestId:String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            // A null requestId is passed through unchanged; handling it is up to the repository.
            val response = otpRepository.fetchCustomerState(requestId)
            _getStateResponse.value = response
        }
    }

    val updateErrorMessageResponse: LiveData<Any>
        get() = _updateErrorMessageResponse

    fun initiatePanny(token:String, pannyRequest: AccountRequest) {
        viewModelScope.launch {
            val response = otpRepository.captureBankDetails(token, pannyRequest)
            // Unlike the other requests, the placeholder is written only after captureBankDetails
            // returns, so observers see no pending marker while the request runs.
            _initiatePannydropResponse.value = SingleUseValue(EmptyInstance)
            // The LiveData itself is handed over, so handleResult decides what is published after
            // the placeholder.
            BundleUtils.handleResult(response, _initiatePannydropResponse)
        }
    }

    fun updateErrorMessage(requestId:String?, message:String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            val response = otpRepository.reportWorkflowError(requestId,message)
            _updateErrorMessageResponse.value = response
        }
    }
}
