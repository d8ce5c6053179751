package com.torlano.ui

/** The disbursal details: a message about the bank account and the loan paid into it. */
data class AccountDetailsResponse(val message: String, val loanObj: Loan) {
    data class Loan(val loanAmount: String, val repaymentDate: String)
}
