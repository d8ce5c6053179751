package vd

object m_2 {
    /** Whether text is empty or only white space. */
    @JvmStatic
    fun q0(text: CharSequence): Boolean = text.isBlank()

    /** Whether text starts with prefix. */
    @JvmStatic
    fun F0(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    /** The part of text after its last '.', or missing when there is none (a file name's extension). */
    @JvmStatic
    fun I0(text: String, missing: String): String = text.substringAfterLast('.', missing)
}
