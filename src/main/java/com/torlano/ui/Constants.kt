package com.torlano.ui

/** Keys and values the servicing screens share. */
object Constants {
    /** What the payment-pending dialog reports: the user is done, or wants the details again. */
    const val DONE = "DONE"
    const val REFRESH = "REFRESH"

    const val LOAN_STATUS_ACTIVE = "ACTIVE"
    const val LOAN_STATUS_CLOSED = "CLOSED"

    /** A payment status that is still pending, like "in-process" and "initiated". */
    const val mixedIn = "pending"

    /** Extra of the payment page: the address to open (the web page's "web_url"). */
    const val paymentUrl = "web_url"

    /** Result extra of the payment page, and the status assumed when it has none. */
    const val status = "status"
    const val failedText = "failed"

    /** Preference keys of the customer's profile. */
    const val customerEmail = "customer_email"
    const val customerPhone = "customer_phone"
    const val customerInitials = "customer_initials"
}
