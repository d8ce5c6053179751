/*
 * Loads the details of one loan within a request and exposes them on one LiveData, which holds
 * Loading until the repository call returns.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.Loading
import kotlinx.coroutines.launch

class LoanStatementDetailsViewModel(private val repository: ApiRepository) : ViewModel() {
    private val _loanDetailsResponse = MutableLiveData<Any>()
    val loanDetailsResponse: LiveData<Any> = _loanDetailsResponse

    fun getLoanDetails(requestId: String?, loanId: String?) {
        viewModelScope.launch {
            _loanDetailsResponse.value = Loading
            // requestId is forced non-null here while loanId is passed as given, so only a null
            // requestId throws.
            _loanDetailsResponse.value = repository.fetchLoanHistoryDetail(requestId!!, loanId)
        }
    }
}
