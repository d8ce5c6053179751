package com.torlano.ui

/** The outcome of loading the list of bank names. */
sealed class BankState {
    data class BankSuccess(val banks: List<String>) : BankState()

    data class BankNoRecord(val message: String) : BankState()

    data class BankError(val message: String) : BankState()
}
