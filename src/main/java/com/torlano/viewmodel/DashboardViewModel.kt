package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import com.torlano.models.UpdateLocationUpdateRequest
import kotlinx.coroutines.launch

/**
 * ViewModel for the dashboard's customer state, location and error message requests.
 */
class DashboardViewModel(private val otpRepository: ApiRepository) : ViewModel() {


    private val _createCustomerStateResponse = MutableLiveData<Any>()
    /**
     * Each response is exposed read-only; only this ViewModel writes the MutableLiveData behind
     * it.
     */
    val createCustomerStateResponse: LiveData<Any> get() = _createCustomerStateResponse

    private val _getStateResponse = MutableLiveData<Any>()
    val getStateResponse: LiveData<Any> get() = _getStateResponse

    private val _updateCustomerLocationResponse = MutableLiveData<Any>()
    val updateCustomerLocationResponse: LiveData<Any> get() = _updateCustomerLocationResponse

    private val _updateErrorMessageResponse = MutableLiveData<Any>()

    /**
     * Only resets the create-customer-state response; no request is sent.
     */
    fun createCustomerState(requestId: String?) {
        viewModelScope.launch {
            // Observers get EmptyInstance here and no later value from this method, unlike the
            // other requests.
            _createCustomerStateResponse.value = EmptyInstance
        }
    }

    /**
     * Fetch customer state from the backend using the request id.
     */
    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            // LiveData keeps only the latest value, so an observer that becomes active after this
            // line sees the response, not the EmptyInstance reset.
            _getStateResponse.value = otpRepository.fetchCustomerState(requestId)
        }
    }

    /**
     * Send the customer's location update for a request id.
     */
    fun updateCustomerLocation(requestId: String?, request: UpdateLocationUpdateRequest) {
        viewModelScope.launch {
            _updateCustomerLocationResponse.value = EmptyInstance
            // Earlier calls are not cancelled, so two quick calls can interleave, and observers
            // keep whichever response lands last.
            _updateCustomerLocationResponse.value = otpRepository.logInitialAppPermission(requestId, request)
        }
    }

    /**
     * Send an error message for a request id.
     */
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            _updateErrorMessageResponse.value = otpRepository.reportWorkflowError(requestId, message)
        }
    }

    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse

}
