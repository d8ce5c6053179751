/*
 * Holds three repository requests for a technical-issue screen: the same state fetch, workflow
 * creation and error report as the splash flow. Each method launches a coroutine in viewModelScope
 * and sets its LiveData to EmptyInstance, then to the untyped repository result. The coroutine is
 * cancelled if the ViewModel is cleared before the response arrives.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import kotlinx.coroutines.launch

class TechnicalIssueViewModel constructor(
    private val repository: ApiRepository
) : ViewModel() {

    private val _getStateResponse = MutableLiveData<Any?>()
    val getStateResponse: LiveData<Any?>
        get() = _getStateResponse

    fun getState(requestId: String?){
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            _getStateResponse.value = repository.fetchCustomerState(requestId)
        }
    }

    private val _updateCustomerWorkFlowResponse = MutableLiveData<Any?>()
    private val _updateErrorMessageResponse = MutableLiveData<Any?>()

    val updateCustomerWorkFlowResponse: LiveData<Any?>
        get() = _updateCustomerWorkFlowResponse

    val updateErrorMessageResponse: LiveData<Any?>
        get() = _updateErrorMessageResponse

    fun updateCustomerWorkFlow(requestId: String?) {
        viewModelScope.launch {
            _updateCustomerWorkFlowResponse.value=EmptyInstance
            val response = repository.createCustomerWorkflow(requestId)
            _updateCustomerWorkFlowResponse.value = response
        }
    }

    /**
     * message is forwarded unchanged with requestId, and the report's outcome is only visible
     * through updateErrorMessageResponse.
     */
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value=EmptyInstance
            val response = repository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = response
        }
    }
}
