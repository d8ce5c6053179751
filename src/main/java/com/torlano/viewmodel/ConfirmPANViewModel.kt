/*
 * Runs PAN confirmation, customer-state fetch and workflow-error reporting through the repository,
 * each in a viewModelScope coroutine, and publishes each result in its own LiveData exposed
 * read-only by a getter. Every call first sets its LiveData to EmptyInstance, then to the
 * repository result.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import com.torlano.models.ConfirmPanRequest
import kotlinx.coroutines.launch

/**
 * ViewModel for PAN confirmation, customer state and error message requests.
 */
class ConfirmPANViewModel(private val otpRepository: ApiRepository) : ViewModel() {

    /**
     * Typed Any so it can hold both EmptyInstance and whatever the repository returns; observers
     * must check the runtime type.
     */
    private val _confirmPANResponse = MutableLiveData<Any>()
    private val _getStateResponse = MutableLiveData<Any>()
    private val _updateErrorMessageResponse = MutableLiveData<Any>()

    fun confirmPAN(token:String, confirmPanRequest: ConfirmPanRequest) {
        viewModelScope.launch {
            // Setting value on the main thread notifies active observers at once, so they see
            // EmptyInstance before the result; an observer that attaches later gets only the
            // latest value.
            _confirmPANResponse.value = EmptyInstance  // Reset before the call
            _confirmPANResponse.value = otpRepository.confirmPan(token,confirmPanRequest)
        }
    }

    fun getConfirmPANResponse(): LiveData<Any> = _confirmPANResponse

    /**
     * Fetch the customer state from backend using the provided request id.
     */
    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            // A null requestId is passed on to the repository unchanged.
            _getStateResponse.value = otpRepository.fetchCustomerState(requestId)
        }
    }

    fun getGetStateResponse(): LiveData<Any> = _getStateResponse

    /**
     * Update error message for a request id.
     */
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            _updateErrorMessageResponse.value = otpRepository.reportWorkflowError(requestId, message)
        }
    }

    fun getUpdateErrorMessageResponse(): LiveData<Any> = _updateErrorMessageResponse

}
