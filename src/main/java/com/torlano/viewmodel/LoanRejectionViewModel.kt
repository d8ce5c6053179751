/*
 * Fetches alternate in-app web URLs for a token and publishes them on one LiveData, posting
 * Loading before the repository result.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.Loading
import kotlinx.coroutines.launch

class LoanRejectionViewModel(private val repository: ApiRepository) : ViewModel() {
    private val _alternateAppsResponse = MutableLiveData<Any>()
    val alternateAppsResponse: LiveData<Any> = _alternateAppsResponse

    fun loadApps(token: String?) {
        viewModelScope.launch {
            _alternateAppsResponse.value = Loading
            // The token is passed on as given, null included, with no check at this point.
            _alternateAppsResponse.value = repository.fetchInAppWebUrls(token)
        }
    }
}
