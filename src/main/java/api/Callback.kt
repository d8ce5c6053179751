package api

/** Told the result of a load once it is there. */
interface Callback {
    fun onResult(result: Any)
}
