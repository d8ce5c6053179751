package form.errors

/**
 * How values of T are written to JSON and read back: [toJson] turns a value into a JSON tree (a
 * Map of String to tree, a List, a String, a Number, a Boolean or null), [fromJson] builds the
 * value from such a tree. [descriptor] names the serialized form.
 */
interface Serializer<T> {
    val descriptor: String

    fun toJson(value: T): Any?

    fun fromJson(json: Any?): T
}
