package com.torlano.ui

/** The payment page opened at the pay-in URL (extra Constants.paymentUrl): WebViewActivity. */
typealias ActivityUpiPayment = WebViewActivity
