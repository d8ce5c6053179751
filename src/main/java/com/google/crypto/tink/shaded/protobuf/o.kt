package com.google.crypto.tink.shaded.protobuf

/** The registry of protocol buffer extensions used while parsing; [a] gives the empty one. */
class o private constructor() {
    companion object {
        private val EMPTY = o()

        @JvmStatic
        fun a(): o = EMPTY
    }
}
