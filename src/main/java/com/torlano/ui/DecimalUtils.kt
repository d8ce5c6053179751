package com.torlano.ui

import java.text.NumberFormat
import java.util.Locale

object DecimalUtils {
    /** An amount in rupees with Indian digit grouping, e.g. 125000.5 gives "₹1,25,000.50". */
    fun formatCurrency(amount: Double): String =
        NumberFormat.getCurrencyInstance(Locale("en", "IN")).format(amount)
}
