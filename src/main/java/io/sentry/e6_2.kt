package io.sentry

/**
 * Options of one transaction: with an idle timeout [g] the transaction finishes once it has been
 * idle that long; [f] makes it wait for its child spans first.
 */
class e6_2 {
    @JvmField
    var f: Boolean = false

    @JvmField
    var g: Long? = null
}
