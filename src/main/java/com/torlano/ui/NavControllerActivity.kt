package com.torlano.ui

/** The home of a customer with an active loan: ActivityRepayment. */
typealias NavControllerActivity = ActivityRepayment
