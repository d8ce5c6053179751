/*
 * Gives a screen three separate request channels, each a private MutableLiveData behind a
 * read-only LiveData<Any>. Each public method starts a coroutine in viewModelScope, first
 * publishes EmptyInstance, then publishes whatever the repository call returns. Observers
 * therefore get a placeholder and then the result on every call, and must type-check the Any
 * value. The channels share no state, so they can be called in any order.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import kotlinx.coroutines.launch

class VideoKYCStatusViewmodel(private val repository: ApiRepository) : ViewModel() {
    private val _getStateResponse = MutableLiveData<Any>()
    val getStateResponse: LiveData<Any> get() = _getStateResponse
    /**
     * If getState runs again before an earlier call completes, the LiveData keeps the result of
     * whichever request finishes last.
     */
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
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            _updateErrorMessageResponse.value =
                repository.reportWorkflowError(requestId, message)
        }
    }


    private val _updateVkycStatusResponse = MutableLiveData<Any>()
    val updateVkycStatusResponse: LiveData<Any> get() = _updateVkycStatusResponse
    fun updateVideoKYCStatus(requestId: String?) {
        viewModelScope.launch {
            _updateVkycStatusResponse.value = EmptyInstance
            // The second argument is always true here, so this method cannot send any other value.
            _updateVkycStatusResponse.value =
                repository.confirmVkycRedirect(requestId, true)
        }
    }
}
