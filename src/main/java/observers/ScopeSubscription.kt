package observers

/** A subscription to a scope; handle is what the scope returned for it, used to remove it later. */
class ScopeSubscription {
    @JvmField
    var handle: Any? = null
}
