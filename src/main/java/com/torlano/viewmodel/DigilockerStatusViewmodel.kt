/*
 * Backs the DigiLocker status step by fetching customer state, confirming the DigiLocker redirect
 * and reporting workflow errors through the repository, each in viewModelScope. Each call first
 * clears its own LiveData to EmptyInstance and then stores the repository's result, so observers
 * get a placeholder followed by the response. The three streams are separate, and no call depends
 * on another.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.ApiRepository
import app.network.EmptyInstance

class DigilockerStatusViewmodel (private val repository: ApiRepository) : ViewModel() {

    private val _getStateResponse = MutableLiveData<Any>()
    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    private val _updateDigilockerStatusResponse = MutableLiveData<Any>()


    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            repository.fetchCustomerState(requestId)
                .let {
                _getStateResponse.value = it }
        }
    }

    fun updateDigilockerStatus(requestId: String?) {
        viewModelScope.launch {
            _updateDigilockerStatusResponse.value = EmptyInstance
            // The redirect flag is always sent as true; this ViewModel has no call that sends
            // false.
            repository.confirmDigilockerRedirect(requestId, true)
                    .let {
                        _updateDigilockerStatusResponse.value = it }
        }
    }

    fun updateErrorMessage(requestId: String?, message: String){
        viewModelScope.launch {

            // message is forwarded as given, and requestId may be null.
            _updateErrorMessageResponse.value = EmptyInstance
            repository.reportWorkflowError(requestId, message).let {
                _updateErrorMessageResponse.value = it
            }
        }
    }

    val getStateResponse: LiveData<Any> get() = _getStateResponse
    val updateDigilockerStatusResponse: LiveData<Any> get() = _updateDigilockerStatusResponse
    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse


}
