package com.torlano.models

/**
 * user-kyc/capture-bank-details with a new account: useExistingAcc "CREATE_NEW" and the account.
 */
data class AccountRequest(
    val useExistingAcc: String,
    val acc_details: AccountDetails,
)

data class AccountDetails(
    val accountNumber: String,
    val ifsc: String,
    val accountType: String,
    val bankName: String,
)

/**
 * user-kyc/capture-bank-details with an account on file: useExistingAcc "USE_EXISTING" and its id.
 */
data class ExistingAccount(
    val useExistingAcc: String,
    val useExistingAccId: String?,
)
