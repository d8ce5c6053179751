/*
 * Runs customer workflow operations for the UI, and gives each one its own private MutableLiveData
 * with a read-only LiveData getter. Each call launches a coroutine in viewModelScope. That
 * coroutine first sets EmptyInstance, then sets whatever the matching ApiRepository method
 * returns. The values are typed Any, so observers must tell EmptyInstance apart from responses by
 * type.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlano.models.UpdateLocationUpdateRequest
import kotlinx.coroutines.launch
import app.network.ApiRepository
import app.network.EmptyInstance

class WelcomeViewModel(private val otpRepository: ApiRepository) : ViewModel() {

    /**
     * Each operation writes only its own LiveData, so an observer of one response never receives
     * another operation's result.
     */
    private val _createCustomerStateResponse = MutableLiveData<Any>()
    private val _getStateResponse = MutableLiveData<Any>()
    private val _updateCustomerWorkFlowResponse = MutableLiveData<Any>()
    private val _updateCustomerLocationResponse = MutableLiveData<Any>()
    private val _updateErrorMessageResponse = MutableLiveData<Any>()


    fun createCustomerState(requestId: String?, request: UpdateLocationUpdateRequest) {
        viewModelScope.launch {
            // Setting EmptyInstance first replaces any earlier result, so observers can tell this
            // request's pending state from an older response.
            _createCustomerStateResponse.value = EmptyInstance
            _createCustomerStateResponse.value = otpRepository.createCustomerApplication(requestId,request)
        }

    }

    fun getCreateCustomerStateResponse(): LiveData<Any> {
        return _createCustomerStateResponse
    }


    /*get current state*/
    fun getGetStateResponse(): LiveData<Any> {
        return _getStateResponse
    }

    fun getState(requestId : String?) {
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            _getStateResponse.value = otpRepository.fetchCustomerState(requestId)
        }
    }

    /*update location*/
    fun getUpdateCustomerLocationResponse(): LiveData<Any> {
        return _updateCustomerLocationResponse
    }



    /*update work flow*/
    fun getUpdateCustomerWorkFlowResponse():LiveData<Any>  {
        return _updateCustomerWorkFlowResponse
    }

    /*update error message*/
    fun getUpdateErrorMessageResponse():LiveData<Any>{
        return _updateErrorMessageResponse
    }


    fun updateCustomerLocation(requestId : String?,request : UpdateLocationUpdateRequest) {
        viewModelScope.launch {
            _updateCustomerLocationResponse.value = EmptyInstance
            // The location request is sent through logInitialAppPermission, and its result comes
            // out through getUpdateCustomerLocationResponse.
            _updateCustomerLocationResponse.value = otpRepository.logInitialAppPermission(requestId, request)
        }

    }

    fun updateCustomerWorkFlow(requestId: String?){
        viewModelScope.launch {
            _updateCustomerWorkFlowResponse.value = EmptyInstance
            _updateCustomerWorkFlowResponse.value = otpRepository.createCustomerWorkflow(requestId)
        }
    }


    fun updateErrorMessage(requestId: String?, message : String){
        viewModelScope.launch {
            _updateErrorMessageResponse.value = EmptyInstance
            // The nullable requestId and the message are passed to the repository unchanged.
            _updateErrorMessageResponse.value = otpRepository.reportWorkflowError(requestId, message)
        }
    }





}
