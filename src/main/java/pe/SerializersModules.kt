package pe

import o9.ProcessingCoroutine

object SerializersModules {
    /** The module with no serializers beyond the built-in ones. */
    @JvmField
    val DEFAULT: ProcessingCoroutine = object : ProcessingCoroutine {}
}
