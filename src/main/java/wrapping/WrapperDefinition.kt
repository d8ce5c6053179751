package wrapping

/** Wraps primitives of type [B] into a primitive of type [P]; registered by its input class. */
interface WrapperDefinition<B, P> {
    /** The class of the primitives it takes. */
    fun inputClass(): Class<B>
}
