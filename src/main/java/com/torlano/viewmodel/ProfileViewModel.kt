/*
 * Keeps the two repository results as read-only LiveData of type Any. Each request method launches
 * a viewModelScope coroutine that first writes EmptyInstance and then writes the repository's
 * return value into its own backing field.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import kotlinx.coroutines.launch

class ProfileViewModel(private val repository: ApiRepository) : ViewModel() {
    private val _getInAppURLsResponse = MutableLiveData<Any>()
    private val _getCustomerProfileResponse = MutableLiveData<Any>()

    /**
     * Both writes run on viewModelScope's main dispatcher, so setting value directly is allowed.
     * Repeated calls don't cancel one another, so the last result to return is the one left.
     */
    fun getCustomerProfile(requestId: String?) {
        viewModelScope.launch {
            _getCustomerProfileResponse.value = EmptyInstance
            _getCustomerProfileResponse.value = repository.fetchProfile(requestId)
        }
    }

    val getCustomerProfileResponse: LiveData<Any>
        get() = _getCustomerProfileResponse

    val getInAppURLsResponse: LiveData<Any>
        get() = _getInAppURLsResponse

    fun getInAppURLs(requestId: String?) {
        viewModelScope.launch {
            _getInAppURLsResponse.value = EmptyInstance
            _getInAppURLsResponse.value = repository.fetchInAppWebUrls(requestId)
        }
    }
}
