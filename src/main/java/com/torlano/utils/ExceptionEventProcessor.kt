package com.torlano.utils

/** The Sentry scope callback that tags a caught exception with the user id: UserScopeCallback. */
typealias ExceptionEventProcessor = UserScopeCallback
