/*
 * Holds five request/response pairs for the repayment screen. Each public method launches a
 * viewModelScope coroutine that writes EmptyInstance and then a repository result into one private
 * MutableLiveData, and a matching property exposes it read-only. The pairs share no state and need
 * no call order. Observers must check the type of each Any value themselves.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import kotlinx.coroutines.launch

class RepaymentDashboardViewModel(private val repository: ApiRepository) : ViewModel() {
    /**
     * Each backing field starts with no value, so an observer gets nothing until the first call
     * sets EmptyInstance.
     */
    private val _getCustomerRepaymentResponse = MutableLiveData<Any>()
    private val _getPayInResponse = MutableLiveData<Any>()
    private val _updateCustomerWorkFlowResponse = MutableLiveData<Any>()
    private val _getStateResponse = MutableLiveData<Any>()
    private val _updateErrorMessageResponse = MutableLiveData<Any>()

    val getCustomerRepaymentResponse: LiveData<Any>
        get() = _getCustomerRepaymentResponse

    val getPayInResponse: LiveData<Any>
        get() = _getPayInResponse

    val getStateResponse: LiveData<Any>
        get() = _getStateResponse

    fun getLoanRepaymentDetails(requestId: String?) {
        viewModelScope.launch {
            _getCustomerRepaymentResponse.value = EmptyInstance
            _getCustomerRepaymentResponse.value = repository.getLoanDetails(requestId)
        }
    }

    /**
     * This shares its name with the getPayInResponse property. Kotlin tells them apart because
     * this one is a function taking requestId.
     */
    fun getPayInResponse(requestId: String?) {
        viewModelScope.launch {
            _getPayInResponse.value = EmptyInstance
            _getPayInResponse.value = repository.initiatePayin(requestId)
        }
    }

    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            _getStateResponse.value = repository.fetchCustomerState(requestId)
        }
    }

    val updateCustomerWorkFlowResponse: LiveData<Any>
        get() = _updateCustomerWorkFlowResponse

    val updateErrorMessageResponse: LiveData<Any>
        get() = _updateErrorMessageResponse

    fun updateCustomerWorkFlow(requestId: String?) {
        viewModelScope.launch {
            _updateCustomerWorkFlowResponse.value = EmptyInstance
            _updateCustomerWorkFlowResponse.value = repository.createCustomerWorkflow(requestId)
        }
    }

    /**
     * Unlike the other methods, this one passes message along with requestId. Observers see
     * updateErrorMessageResponse reset to EmptyInstance before the result arrives.
     */
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            _updateErrorMessageResponse.value = repository.reportWorkflowError(requestId, message)
        }
    }
}
