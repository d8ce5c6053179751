/*
 * Backs a launch screen with six independent repository requests, each exposed as read-only
 * LiveData over a private MutableLiveData. Each request method launches a coroutine in
 * viewModelScope. It first sets EmptyInstance so observers can tell a request is under way, then
 * replaces it with the repository's result. Results are typed Any?, so observers must check the
 * type themselves. No call depends on another.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import kotlinx.coroutines.launch

class SplashViewModel  constructor(
    private val repository: ApiRepository
) : ViewModel() {

    /**
     * These backing fields are only written inside viewModelScope coroutines, which run on the
     * main thread, as setting value directly requires.
     */
    private val _getStateResponse = MutableLiveData<Any?>()
    private val _updateCustomerWorkFlowResponse = MutableLiveData<Any?>()
    private val _updateErrorMessageResponse = MutableLiveData<Any?>()
    private val _updateAppResponse = MutableLiveData<Any?>()
    private val _dynamicContentResponse = MutableLiveData<Any?>()
    val dynamicContentResponse: LiveData<Any?>
        get() = _dynamicContentResponse

    private val _sslConfigResponse = MutableLiveData<Any?>()

    /**
     * Calling this again while a fetch is pending starts a second coroutine, and whichever
     * finishes last leaves its result in the LiveData.
     */
    fun getDynamicContent(){
        viewModelScope.launch {
            _dynamicContentResponse.value = EmptyInstance
            _dynamicContentResponse.value = repository.fetchScreens()
        }
    }

    val getStateResponse: LiveData<Any?>
        get() = _getStateResponse
    val sslConfigResponse: LiveData<Any?>
        get() = _sslConfigResponse
    fun getSslRemoteConfig() {
        viewModelScope.launch {
            _sslConfigResponse.value = EmptyInstance
            _sslConfigResponse.value = repository.fetchSslConfig()

        }
    }
    fun getState(requestId: String?){
        viewModelScope.launch {
            _getStateResponse.value = EmptyInstance
            // requestId is passed through unchanged, null included.
            _getStateResponse.value =repository.fetchCustomerState(requestId)

        }
    }

    val updateAppResponse: LiveData<Any?>
        get() = _updateAppResponse

    val updateCustomerWorkFlowResponse: LiveData<Any?>
        get() = _updateCustomerWorkFlowResponse

    val updateErrorMessageResponse: LiveData<Any?>
        get() = _updateErrorMessageResponse
    fun updateAppMessage(){
        viewModelScope.launch {
            _updateAppResponse.value = EmptyInstance
            // An observer that is inactive between the two writes receives only the latest value,
            // so it may never see EmptyInstance.
            val response = repository.fetchAppVersion()
            _updateAppResponse.value = response
        }
    }

    fun updateCustomerWorkFlow(requestId: String?) {
        viewModelScope.launch {
            _updateCustomerWorkFlowResponse.value=EmptyInstance
            val response = repository.createCustomerWorkflow(requestId)
            _updateCustomerWorkFlowResponse.value = response
        }
    }

    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
                _updateErrorMessageResponse.value=EmptyInstance
                val response = repository.reportWorkflowError(requestId, message)
                _updateErrorMessageResponse.value = response

        }
    }

}
