/*
 * Drives PAN verification: updating the PAN, fetching customer state and reporting workflow
 * errors. Each method first awaits its ApiRepository call. It then posts a SingleUseValue that
 * wraps EmptyInstance to its LiveData. Finally it hands the result and that LiveData to
 * BundleUtils.handleResult.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import com.torlano.models.UpdatePANRequest
import com.torlano.utils.SingleUseValue
import utils.BundleUtils
import kotlinx.coroutines.launch

class PanVerificationViewModel
    (
    private val otpRepository: ApiRepository
): ViewModel() {

    // These fields are typed Any? so that one field can carry both the SingleUseValue marker and
    // whatever BundleUtils.handleResult writes into it.
    private val _updatePANResponse = MutableLiveData<Any?>()
    private val _getStateResponse = MutableLiveData<Any?>()
    private val _updateErrorMessageResponse = MutableLiveData<Any?>()

    fun getState(requestId: String?) {
        viewModelScope.launch {
            // the request completes before the pending marker is posted
            val result = otpRepository.fetchCustomerState(requestId)
            _getStateResponse.value = SingleUseValue(EmptyInstance)
            BundleUtils.handleResult(result,_getStateResponse)

        }
    }

    val getStateResponse: LiveData<Any?>
        get() = _getStateResponse
    val updateErrorMessageResponse: LiveData<Any?>
        get() = _updateErrorMessageResponse
    val updatePANResponse: LiveData<Any?>
        get() = _updatePANResponse

    // If the ViewModel is cleared while reportWorkflowError is suspended, neither the marker nor
    // the result reaches updateErrorMessageResponse.
    fun updateErrorMessage(requestId: String?, message: String) {
        viewModelScope.launch {
            val result = otpRepository.reportWorkflowError(requestId, message)
            _updateErrorMessageResponse.value = SingleUseValue(EmptyInstance)
            BundleUtils.handleResult(result = result,bundle = _updateErrorMessageResponse)

        }
    }

    // The token goes to fetchPan together with the request. Nothing is posted until fetchPan
    // returns, so observers keep the previous value while the call runs.
    fun updatePAN(token:String,updatePANRequest: UpdatePANRequest){
        viewModelScope.launch{
            val result = otpRepository.fetchPan(token, updatePANRequest)
            _updatePANResponse.value = SingleUseValue(EmptyInstance)
            BundleUtils.handleResult(
                result = result,
                bundle = _updatePANResponse
            )
        }
    }


}
