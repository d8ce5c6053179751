package io.sentry.instrumentation.file

import java.io.OutputStream

/** A traced file output stream; [V] is the stream it writes to. */
class f_2(@JvmField val V: OutputStream) : OutputStream() {
    override fun write(b: Int) {
        V.write(b)
    }

    override fun write(b: ByteArray) {
        V.write(b)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        V.write(b, off, len)
    }

    override fun flush() {
        V.flush()
    }

    override fun close() {
        V.close()
    }
}
