/*
 * Fetches loan history through the repository and exposes it as one LiveData, which observers see
 * first as Loading and then as the repository's result.
 */
package com.torlano.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiRepository
import app.network.Loading
import com.torlano.models.LoanHistoryRequest
import kotlinx.coroutines.launch

class LoanHistoryViewModel(private val repository: ApiRepository) : ViewModel() {
    private val _loanHistoryResponse = MutableLiveData<Any>()
    val loanHistoryResponse: LiveData<Any> = _loanHistoryResponse

    fun getLoanHistory(requestId: String?, request: LoanHistoryRequest) {
        viewModelScope.launch {
            _loanHistoryResponse.value = Loading
            // A null requestId throws here, after Loading has already been posted.
            _loanHistoryResponse.value = repository.fetchLoanHistory(requestId!!, request)
        }
    }
}
