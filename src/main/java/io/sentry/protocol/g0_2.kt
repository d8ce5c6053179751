package io.sentry.protocol

/** A node of a view hierarchy: one view, with the nodes of its children. */
class g0_2 {
    @JvmField
    var children: MutableList<g0_2>? = null
}
