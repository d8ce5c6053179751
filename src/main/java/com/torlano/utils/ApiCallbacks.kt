package com.torlano.utils

/** The module events of a screen (loading, retry, result, error, end): ModuleLifecycleCallback. */
typealias ApiCallbacks = ModuleLifecycleCallback
