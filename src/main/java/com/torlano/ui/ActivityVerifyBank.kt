package com.torlano.ui

import dagger.hilt.android.AndroidEntryPoint

/**
 * Entry 15 of the Hilt activity registry (HiltInjectionCallback). Nothing in the app opens it, and
 * no view model, layout, extra or callback is named for it, so it has no content of its own.
 */
@AndroidEntryPoint
class ActivityVerifyBank : Hilt_ActivityVerifyBank()
