package com.torlano.ui

/** The screens the bank-account flow moves between. */
enum class ScreenNavigationUtils {
    BankVerification,
    BankList,
    BankAccountDetails,
    HandleFailure,
    APBA,
}
