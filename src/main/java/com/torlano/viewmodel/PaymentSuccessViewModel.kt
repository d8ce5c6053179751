/*
 * Lets a payment-success screen fetch the customer state, trigger a customer workflow and report
 * workflow errors through a shared ApiRepository. Each request runs in viewModelScope and
 * publishes to its own LiveData. It first writes EmptyInstance as a pending marker, then the raw
 * response. The three requests are independent and share no state.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.ApiRepository
import app.network.EmptyInstance

class PaymentSuccessViewModel(private val repository: ApiRepository) : ViewModel() {

    private val _getStateResponse = MutableLiveData<Any>()
    private val _updateCustomerWorkFlowResponse = MutableLiveData<Any>()
    private val _updateErrorMessageResponse = MutableLiveData<Any>()

    val getStateResponse: LiveData<Any>
        get() = _getStateResponse

    fun getState(requestId:String?) {
        viewModelScope.launch {
            // Assigning value directly is allowed because viewModelScope runs on the main
            // dispatcher.
            _getStateResponse.value = EmptyInstance
            val response = repository.fetchCustomerState(requestId)
            _getStateResponse.value = response
        }
    }

    val updateCustomerWorkFlowResponse: LiveData<Any>
        get() = _updateCustomerWorkFlowResponse
    val updateErrorMessageResponse: LiveData<Any>
        get() = _updateErrorMessageResponse

    /**
     * Calls createCustomerWorkflow, so every invocation sends a new request; nothing prevents
     * repeated calls.
     */
    fun updateCustomerWorkFlow(requestId:String?) {
        viewModelScope.launch {
            _updateCustomerWorkFlowResponse.value = EmptyInstance
            val response = repository.createCustomerWorkflow(requestId )
            _updateCustomerWorkFlowResponse.value = response
        }
    }

    fun updateErrorMessage(requestId:String?, message:String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            val response = repository.reportWorkflowError(requestId,message)
            // Observers receive the repository response unwrapped and typed only as Any, so they
            // must check its type.
            _updateErrorMessageResponse.value = response
        }
    }

}
