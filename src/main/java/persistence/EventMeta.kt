package persistence

/** One metadata entry of a stored event. */
class EventMeta(
    @JvmField val name: String,
    @JvmField val value: String
) {
    override fun equals(other: Any?): Boolean = other is EventMeta && other.name == name && other.value == value

    override fun hashCode(): Int = name.hashCode() * 31 + value.hashCode()
}
