/*
 * Exposes five repository calls for a repayment screen, each as a method paired with its own
 * LiveData of type Any. Every method launches a coroutine in viewModelScope, first publishes
 * EmptyInstance so observers can tell a request is in flight, and then publishes whatever the
 * repository returned. No method reads another's state, so calls may run in any order. Observers
 * must check the runtime type of each emitted value to tell the marker from the result.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import kotlinx.coroutines.launch

class RepaymentSummaryViewModel(
    private val repository: ApiRepository
) : ViewModel() {

    /**
     * Holds EmptyInstance while getLoanDetails runs and the raw result afterwards; since it is
     * typed Any, observers tell the two apart only by type.
     */
    private val _getCustomerRepaymentResponse = MutableLiveData<Any>()
    val getCustomerRepaymentResponse: LiveData<Any> get() = _getCustomerRepaymentResponse

    private val _getPayInResponse = MutableLiveData<Any>()
    val getPayInResponse: LiveData<Any> get() = _getPayInResponse

    fun getLoanRepaymentDetails(
        requestId: String?
    ) {
        // viewModelScope dispatches on the main thread, which is why value can be assigned
        // directly instead of posted.
        viewModelScope.launch {
            _getCustomerRepaymentResponse.value = EmptyInstance
            val result =
                repository.getLoanDetails(
                    requestId
                )
            _getCustomerRepaymentResponse.value = result
        }
    }

    fun getPayInResponse(
        requestId: String?
    ) {
        // A second call before the first finishes does not cancel it; both jobs publish, and the
        // value left is whichever result arrives last.
        viewModelScope.launch {
            _getPayInResponse.value = EmptyInstance
            val result = repository.initiatePayin(requestId)
            _getPayInResponse.value = result
        }
    }

    private val _getStateResponse = MutableLiveData<Any>()
    val getStateResponse: LiveData<Any> get() = _getStateResponse

    fun getState(
        requestId: String?
    ) {

        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            val result = repository.fetchCustomerState(
                requestId
            )
            _getStateResponse.value = result
        }
    }

    private val _updateCustomerWorkFlowResponse = MutableLiveData<Any>()
    val updateCustomerWorkFlowResponse: LiveData<Any> get() = _updateCustomerWorkFlowResponse

    /**
     * Only updateErrorMessage writes this, with the EmptyInstance marker before the report and the
     * repository result after it.
     */
    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse

    fun updateCustomerWorkFlow(
        requestId: String?
    ) {
        viewModelScope.launch {
            _updateCustomerWorkFlowResponse.value = EmptyInstance
            val result = repository.createCustomerWorkflow(
                requestId
            )
            _updateCustomerWorkFlowResponse.value = result
        }
    }

    fun updateErrorMessage(
        requestId: String?,
        message: String
    ) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            val result = repository.reportWorkflowError(
                requestId,
                message
            )
            _updateErrorMessageResponse.value = result
        }
    }
}
