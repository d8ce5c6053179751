/*
 * Drives workflow steps for one request: reading the customer's state, moving back from the OKYC
 * auth or confirm PAN steps, and reporting an error message. Each action has its own LiveData, so
 * a result for one never overwrites another. Every call posts Loading and then the repository's
 * result.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.Loading
import kotlinx.coroutines.launch

class LoanStepViewModel(private val repository: ApiRepository) : ViewModel() {
    private val _getStateResponse = MutableLiveData<Any>()
    val getStateResponse: LiveData<Any> = _getStateResponse
    private val _updateBackFromPanResponse = MutableLiveData<Any>()
    val updateBackFromPanResponse: LiveData<Any> = _updateBackFromPanResponse
    private val _updateBackFromAadhaarResponse = MutableLiveData<Any>()
    val updateBackFromAadhaarResponse: LiveData<Any> = _updateBackFromAadhaarResponse
    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    val updateErrorMessageResponse: LiveData<Any> = _updateErrorMessageResponse

    fun getState(requestId: String?) {
        viewModelScope.launch {
            // Calling again before the last call returns posts Loading again, and the holder keeps
            // whichever result is set last.
            _getStateResponse.value = Loading
            _getStateResponse.value = repository.fetchCustomerState(requestId)
        }
    }

    fun updateBackFromAadhaar(requestId: String?) {
        viewModelScope.launch {
            _updateBackFromAadhaarResponse.value = Loading
            _updateBackFromAadhaarResponse.value = repository.moveBackFromOkycAuth(requestId)
        }
    }

    fun updateBackFromPan(requestId: String?) {
        viewModelScope.launch {
            _updateBackFromPanResponse.value = Loading
            _updateBackFromPanResponse.value = repository.moveBackFromConfirmPan(requestId)
        }
    }

    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = Loading
            // The message is non-null but requestId may be null, and both go to the repository as
            // given.
            _updateErrorMessageResponse.value = repository.reportWorkflowError(requestId, message)
        }
    }
}
