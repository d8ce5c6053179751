package com.google.crypto.tink.internal

/** Makes primitives of type [P] from keys of type [K]: [a] is the key class, [b] the primitive class. */
abstract class q_2<K, P>(
    @JvmField val a: Class<K>,
    @JvmField val b: Class<P>
)
