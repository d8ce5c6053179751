/*
 * Drives the final disbursal screen's network calls. Each public method launches a coroutine in
 * viewModelScope, sets its LiveData to EmptyInstance, awaits the matching ApiRepository call, and
 * then publishes the result to that same LiveData. Observers therefore see two emissions per call:
 * EmptyInstance, then the result. The four streams share no state, so the calls can be made in any
 * order.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import kotlinx.coroutines.launch

/**
 * Every stream is typed Any, so observers must check whether a value is EmptyInstance or a
 * repository result before using it.
 */
class FinalDisbursalViewModel(private val repository: ApiRepository) : ViewModel() {

    private val _getCustomerRepaymentResponse = MutableLiveData<Any>()
    private val _getStateResponse = MutableLiveData<Any>()
    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    private val _updateCustomerWorkFlowResponse = MutableLiveData<Any>()

    val getCustomerRepaymentResponse: LiveData<Any> get() = _getCustomerRepaymentResponse
    val getStateResponse: LiveData<Any> get() = _getStateResponse

    /**
     * Each call starts its own coroutine, so when calls overlap, the one that finishes last sets
     * the final value.
     */
    fun getLoanRepaymentDetails(requestId: String?) {
        viewModelScope.launch {
            _getCustomerRepaymentResponse.value = EmptyInstance
            val result = repository.getLoanDetails(requestId)
            _getCustomerRepaymentResponse.value = result
        }
    }

    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            val result = repository.fetchCustomerState(requestId)
            _getStateResponse.value = result
        }
    }

    val updateCustomerWorkFlowResponse: LiveData<Any> get() = _updateCustomerWorkFlowResponse
    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse

    fun updateCustomerWorkFlow(requestId: String?) {
        viewModelScope.launch {
            _updateCustomerWorkFlowResponse.value = EmptyInstance
            val result = repository.createCustomerWorkflow(requestId)
            _updateCustomerWorkFlowResponse.value = result

        }
    }

    /*Update custom error message*/
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            val result = repository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = result
        }
    }

}
