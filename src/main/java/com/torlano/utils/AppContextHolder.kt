package com.torlano.utils

/** Holder of the application context for reporting: AppLog, under the name some callers use. */
typealias AppContextHolder = AppLog
