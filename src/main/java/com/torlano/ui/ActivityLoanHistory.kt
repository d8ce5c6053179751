package com.torlano.ui

/** The loan history (statements) screen: StatementActivity. */
typealias ActivityLoanHistory = StatementActivity
