package com.torlano.models

/**
 * loan/history: one page of the customer's loans; pages count from 1.
 */
data class LoanHistoryRequest(
    val pageNumber: Int,
    val pageSize: Int,
)
