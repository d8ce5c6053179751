/*
 * Exposes the results of four repository calls as separate LiveData streams. Every method runs the
 * same sequence inside viewModelScope: it writes EmptyInstance, suspends on the repository, then
 * overwrites the stream with the raw response. An observer therefore sees the marker first and the
 * result second. Each stream keeps its last value until its method runs again, and if two calls
 * overlap, the one that finishes last sets the final value.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.ApiRepository
import app.network.EmptyInstance

class MarkForClosureViewModel(
    private val repository: ApiRepository
) : ViewModel() {

    private val _getStateResponse = MutableLiveData<Any?>()
    val getStateResponse: LiveData<Any?> get() = _getStateResponse

    private val _updateCustomerWorkFlowResponse = MutableLiveData<Any?>()
    val updateCustomerWorkFlowResponse: LiveData<Any?> get() = _updateCustomerWorkFlowResponse

    private val _updateErrorMessageResponse = MutableLiveData<Any?>()
    val updateErrorMessageResponse: LiveData<Any?> get() = _updateErrorMessageResponse

    private val _getCustomerRepaymentResponse = MutableLiveData<Any?>()
    val getCustomerRepaymentResponse: LiveData<Any?> get() = _getCustomerRepaymentResponse

    /**
     * The requestId may be null and is passed to the repository unchanged.
     */
    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            val response = repository.fetchCustomerState(requestId)
            _getStateResponse.value = response
        }
    }

    /**
     * Despite the update name, this calls createCustomerWorkflow and publishes whatever it
     * returns.
     */
    fun updateCustomerWorkFlow(requestId: String?) {
        viewModelScope.launch {
            _updateCustomerWorkFlowResponse.value = EmptyInstance
            val response = repository.createCustomerWorkflow(requestId)
            _updateCustomerWorkFlowResponse.value = response
        }
    }

    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            val response = repository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = response
        }
    }

    fun getLoanRepaymentDetails(requestId: String?) {
        viewModelScope.launch {
            // Clearing to the marker first means a repeated call hides the previous repayment
            // result until the new one arrives.
            _getCustomerRepaymentResponse.value = EmptyInstance
            val response = repository.getLoanDetails(requestId)
            _getCustomerRepaymentResponse.value = response
        }
    }
}
