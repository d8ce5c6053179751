/*
 * Runs three repository calls, each writing to its own live data, for disbursal details, customer
 * state and workflow error reports. Every method launches on viewModelScope, publishes
 * EmptyInstance and then the value the repository returns, typed only as Any. The token or
 * nullable requestId is passed through unchanged.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import kotlinx.coroutines.launch

class AccountDisburalViewModel(private val repository: ApiRepository) : ViewModel() {
    private val _loanDisbursalResponse = MutableLiveData<Any>()
    private val _getStateResponse = MutableLiveData<Any>()
    private val _updateErrorMessageResponse = MutableLiveData<Any>()

    fun getAccountDetails(token: String) {
        viewModelScope.launch {
            // EmptyInstance goes out before the suspending repository call, so observers see it
            // while the request is in flight. Overlapping calls each launch their own coroutine
            // and can publish their results in either order.
            _loanDisbursalResponse.value = EmptyInstance
            val response = repository.getDisbursalDetails(token)
            _loanDisbursalResponse.value = response
        }
    }

    val loanDisbursalResponse: LiveData<Any> get() = _loanDisbursalResponse

    fun getState(requestId: String?){
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            val response = repository.fetchCustomerState(requestId)
            _getStateResponse.value = response
        }
    }

    val getStateResponse: LiveData<Any> get() = _getStateResponse

    fun updateErrorMessage(requestId: String?, message: String){
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            val response = repository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = response
        }
    }

    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse
}
