/*
 * Wraps three ApiRepository calls (permission logging, workflow error reporting and customer
 * state) so that each result lands in its own LiveData, plus a nullable URL slot the UI can set
 * and clear. Each call runs in viewModelScope, first setting its stream to EmptyInstance and then
 * publishing the repository's return value, so an observer sees the reset before every new result.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.network.ApiRepository
import app.network.EmptyInstance

import com.torlano.models.UpdateLocationUpdateRequest

import kotlinx.coroutines.launch

class PermissionViewModel(private val repository: ApiRepository) : ViewModel() {

    /**
     * Typed Any because it holds either EmptyInstance or whatever logInitialAppPermission returns.
     */
    private val _updateCustomerLocationResponse = MutableLiveData<Any>()
    val updateCustomerLocationResponse: LiveData<Any> get() = _updateCustomerLocationResponse

    private val _updateErrorMessageResponse = MutableLiveData<Any>()
    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse

    private val _getStateResponse = MutableLiveData<Any>()
    val getStateResponse: LiveData<Any> get() = _getStateResponse


    /**
     * Nullable so that resetUrl can clear it once handled, with null meaning no URL is pending.
     */
    private val _openUrl = MutableLiveData<String?>()
    val openUrl: LiveData<String?> get() = _openUrl

    fun resetUrl() {
        _openUrl.value = null
    }

    fun setOpenUrl(url: String) {
        _openUrl.value = url
    }

    fun updateCustomerLocation(requestId: String?, request : UpdateLocationUpdateRequest) {
        viewModelScope.launch {
            // Set before the suspending call, so observers see EmptyInstance while the request is
            // in flight; assigning value directly works because viewModelScope runs on the main
            // dispatcher.
            _updateCustomerLocationResponse.value = EmptyInstance
            _updateCustomerLocationResponse.value =
                repository.logInitialAppPermission(requestId, request)
        }
    }

    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            _updateErrorMessageResponse.value =
                repository.reportWorkflowError(requestId, message)
        }
    }

    /**
     * The requestId may be null and is forwarded unchanged to fetchCustomerState.
     */
    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            _getStateResponse.value =
                repository.fetchCustomerState(requestId)
        }
    }

}
