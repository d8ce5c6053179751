package com.torlano.ui

/**
 * ActivityAccountDisbursal extends BaseActivity, while HiltInjectionCallback (id 0) casts it to
 * Hilt_ActivityAccountDisbursal: both names stand for the same generated Hilt base.
 */
typealias BaseActivity = Hilt_ActivityAccountDisbursal
