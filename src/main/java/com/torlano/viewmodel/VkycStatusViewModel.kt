/*
 * Offers two of the same request channels as VideoKYCStatusViewmodel: a customer-state lookup and
 * a workflow error report. Each method launches in viewModelScope, resets its LiveData to
 * EmptyInstance, then publishes the repository's result.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import kotlinx.coroutines.launch

class VkycStatusViewModel(private val repository: ApiRepository) : ViewModel() {
    private val _getStateResponse = MutableLiveData<Any>()
    val getStateResponse: LiveData<Any> get() = _getStateResponse

    fun getState(requestId: String?) {
        viewModelScope.launch {
            // Reset the value before the request completes
            _getStateResponse.value = EmptyInstance
            _getStateResponse.value =
                repository.fetchCustomerState(requestId)
        }
    }

    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse

    /**
     * The reset comes before the report, so observers see EmptyInstance while a report is pending
     * and the repository's answer once it finishes.
     */
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            _updateErrorMessageResponse.value =
                repository.reportWorkflowError(requestId, message)
        }
    }
}
