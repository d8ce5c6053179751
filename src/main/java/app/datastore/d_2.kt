package app.datastore

/**
 * The data store holds data read from its storage: b is the value, [hash] its hash code and
 * [version] the storage version it was read or written at.
 */
class d_2(@JvmField val hash: Int, @JvmField val version: Int, @JvmField val b: Any?) : j1_2() {
    constructor(b: Any?) : this(b?.hashCode() ?: 0, 0, b)
}
