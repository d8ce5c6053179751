package vd

object m_2 {
    /** Whether text is empty or only white space. */
    @JvmStatic
    fun q0(text: CharSequence): Boolean = text.isBlank()

    /** Whether text starts with prefix. */
    @JvmStatic
    fun F0(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}
