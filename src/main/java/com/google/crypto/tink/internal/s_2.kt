package com.google.crypto.tink.internal

/** A primitive registry: constructors by index ([a]) and wrappers by input class ([b]). */
class s_2(
    @JvmField val a: Map<Any?, Any?>,
    @JvmField val b: Map<Any?, Any?>
)
