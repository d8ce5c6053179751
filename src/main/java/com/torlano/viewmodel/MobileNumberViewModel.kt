/*
 * Keeps a URL for the screen to open and the state of one OTP request. Each is exposed read-only
 * through LiveData that is backed by a private mutable field.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import com.torlano.models.MobileNumberRequest
import kotlinx.coroutines.launch

class MobileNumberViewModel
    (
    private val otpRepository: ApiRepository
    ): ViewModel(){
    private val _openUrl = MutableLiveData<String?>()
    private val _otpResponse = MutableLiveData<Any?>()

    val openUrl: LiveData<String?>
        get() = _openUrl
    val otpResponse: LiveData<Any?>
        get() = _otpResponse
    fun setOpenUrl(url: String){
        _openUrl.value = url
    }
    // Setting null lets observers tell a cleared URL apart from one that is still waiting to be
    // opened.
    fun resetUrl(){
        _openUrl.value = null
    }
    // Observers see the EmptyInstance marker first and the initiateOtp result after it. If the
    // ViewModel is cleared while the call is suspended, only the marker is ever posted.
    fun sendOTP(mobileNumberRequest: MobileNumberRequest){
        viewModelScope.launch {
            _otpResponse.value = EmptyInstance

            _otpResponse.value = otpRepository.initiateOtp(mobileNumberRequest)

        }
    }
}
