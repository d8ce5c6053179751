package androidx.lifecycle

/** Saved state of a view model: [a] reads the value of a key, [d] sets it. */
class m0_2 @JvmOverloads constructor(private val handle: SavedStateHandle = SavedStateHandle()) {
    fun a(key: String): Any? = handle.get<Any?>(key)

    fun d(value: Any?, key: String) {
        handle[key] = value
    }
}
