package io.sentry.hints

/** A marker value; [V] says which one. */
class i_2(@JvmField val V: Int)
