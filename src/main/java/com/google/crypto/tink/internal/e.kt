package com.google.crypto.tink.internal

/** Parses a serialized key ([t_2] in its key role) into a key. */
interface e {
    fun e(serialization: t_2): Any
}
