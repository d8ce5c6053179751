package vd

/** A regular expression. */
class g_2(pattern: String) {
    private val regex = Regex(pattern)

    /** Whether the whole of input matches. */
    fun a(input: CharSequence): Boolean = regex.matches(input)

    fun matches(input: CharSequence): Boolean = regex.matches(input)
}
