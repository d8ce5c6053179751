package io.sentry.android.core

import io.sentry.s0_2

/** Gives facts about the device build; problems are logged through [logger]. */
class f0_2(@JvmField val logger: s0_2)
