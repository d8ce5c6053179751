/*
 * Exposes a profile's bank accounts as live data. getBankDetails launches on viewModelScope,
 * publishes EmptyInstance, then publishes whatever fetchProfileBankAccounts returns for the given
 * requestId, which may be null and is passed on unchanged.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.EmptyInstance
import kotlinx.coroutines.launch

class BankAccountsViewModel (private val repository: ApiRepository) : ViewModel() {

    private val _getBankAccountsResponse = MutableLiveData<Any>()
    val getBankAccountsResponse: LiveData<Any> get() = _getBankAccountsResponse

    fun getBankDetails(requestId: String?){
        viewModelScope.launch {
            _getBankAccountsResponse.value = EmptyInstance
            val response = repository.fetchProfileBankAccounts(requestId)
            _getBankAccountsResponse.value = response
        }
    }
}
