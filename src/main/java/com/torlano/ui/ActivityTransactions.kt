package com.torlano.ui

/** The payment schedule of the active loan: ActivityRepaymentSummary. */
typealias ActivityTransactions = ActivityRepaymentSummary
