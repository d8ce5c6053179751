package com.torlano.ui

/** The grievance redressal policy, a web page: WebViewActivity. */
typealias ActivityGrievancePolicy = WebViewActivity
