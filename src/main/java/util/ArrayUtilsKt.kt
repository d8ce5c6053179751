package util

/** List helpers for Java callers. */
object ArrayUtilsKt {
    /** The elements as a read-only list, in array order. */
    @JvmStatic
    fun <T> listOf(elements: Array<out T>): List<T> = elements.toList()
}
