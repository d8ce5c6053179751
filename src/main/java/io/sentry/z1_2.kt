package io.sentry

import io.sentry.vendor.gson.stream.a_2

/** A JSON object reader; [W] is the stream it reads from. */
class z1_2(@JvmField val W: a_2)
