package com.torlano.ui

/** The lending partners page, a web page: WebViewActivity. */
typealias ActivityLendingPartners = WebViewActivity
