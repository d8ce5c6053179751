package io.sentry.util

import java.util.Random

/** The random generator of the calling thread; [b] fills a byte array with random bytes. */
class i_2 private constructor(private val random: Random) {
    fun b(bytes: ByteArray) {
        random.nextBytes(bytes)
    }

    companion object {
        private val current = ThreadLocal.withInitial { i_2(Random()) }

        @JvmStatic
        fun a(): i_2 = current.get()!!
    }
}
