package io.sentry.util

/** Hex formatting of ids. */
object l_2 {
    private val DIGITS = "0123456789abcdef".toCharArray()

    /** Writes [value] as 16 lower-case hex digits into [chars], most significant digit first. */
    @JvmStatic
    fun a(chars: CharArray, value: Long) {
        var v = value
        for (i in 15 downTo 0) {
            chars[i] = DIGITS[(v and 0xf).toInt()]
            v = v ushr 4
        }
    }
}
