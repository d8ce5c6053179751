/*
 * Backs a bank list with three independent live data streams fed by one ApiRepository. getState
 * and updateErrorMessage share a pattern: launch on viewModelScope, publish EmptyInstance, then
 * publish the raw repository result. initiatePanny works differently. It waits for
 * captureExistingAccount first, then sets a SingleUseValue wrapping EmptyInstance and hands the
 * response to postApiResult along with the target live data.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import extensions.postApiResult
import app.network.ApiRepository
import app.network.EmptyInstance
import com.torlano.models.ExistingAccount
import com.torlano.utils.SingleUseValue
import kotlinx.coroutines.launch

class BankListViewModel(private val otpRepository: ApiRepository) : ViewModel() {

    private val _initiatePannydropResponse = MutableLiveData<Any>()
    private val _getStateResponse = MutableLiveData<Any>()
    private val _updateErrorMessageResponse = MutableLiveData<Any>()

    fun getState(requestId: String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            val response = otpRepository.fetchCustomerState(requestId)
            _getStateResponse.value = response
        }
    }

    val getStateResponse: LiveData<Any> get() = _getStateResponse

    fun initiatePanny(token: String, pannyRequest: ExistingAccount) {
        viewModelScope.launch {
            val response = otpRepository.captureExistingAccount(token, pannyRequest)
            // This marker is set only after the repository call has returned, and it is wrapped in
            // SingleUseValue rather than assigned directly as in the other two methods.
            _initiatePannydropResponse.value = SingleUseValue(EmptyInstance)

            // Forwards the repository result into the live data
            response.postApiResult(_initiatePannydropResponse)
        }
    }

    val initiatePannydropResponse: LiveData<Any> get() = _initiatePannydropResponse

    fun updateErrorMessage(requestId: String?, message: String){
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            val response = otpRepository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = response
        }
    }

    val updateErrorMessageResponse: LiveData<Any> get() = _updateErrorMessageResponse

}
