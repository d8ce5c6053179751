package com.google.crypto.tink.shaded.protobuf

import java.io.IOException

/** Thrown when serialized protocol buffer data cannot be parsed. */
class c0_2(message: String?) : IOException(message)
