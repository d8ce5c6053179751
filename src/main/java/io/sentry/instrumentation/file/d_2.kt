package io.sentry.instrumentation.file

import java.io.InputStream

/** A traced file input stream; [V] is the stream it reads from. */
class d_2(@JvmField val V: InputStream) : InputStream() {
    override fun read(): Int = V.read()

    override fun read(b: ByteArray): Int = V.read(b)

    override fun read(b: ByteArray, off: Int, len: Int): Int = V.read(b, off, len)

    override fun close() {
        V.close()
    }
}
