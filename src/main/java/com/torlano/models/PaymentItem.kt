package com.torlano.models

/**
 * One row of a payment schedule: its number, due date and amount as shown, and whether it is paid.
 */
data class PaymentItem(
    val index: Int,
    val date: String?,
    val amount: String?,
    val isPaid: Boolean,
)
