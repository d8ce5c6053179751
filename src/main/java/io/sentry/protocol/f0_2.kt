package io.sentry.protocol

/** A view hierarchy: the rendering system that drew it and its root windows. */
class f0_2(
    @JvmField val renderingSystem: String?,
    @JvmField val windows: List<g0_2>?
)
