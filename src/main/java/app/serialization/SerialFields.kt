package app.serialization

/**
 * Describes a serializable type: its serial name and, for a class, the names of its elements with
 * the descriptor of each, in declaration order.
 */
class SerialFields(
    val serialName: String,
    val elementNames: List<String> = emptyList(),
    private val elementDescriptors: List<SerialFields> = emptyList()
) {
    fun getElementDescriptor(index: Int): SerialFields = elementDescriptors[index]
}
