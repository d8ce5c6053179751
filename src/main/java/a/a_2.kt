package a

/** The kind of a serialized value (a primitive, a class, a list, ...). */
abstract class a_2 {
    override fun toString(): String = javaClass.simpleName
}
