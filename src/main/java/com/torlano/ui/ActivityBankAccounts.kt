package com.torlano.ui

/** The bank accounts screen: BankAccountsActivity. */
typealias ActivityBankAccounts = BankAccountsActivity
