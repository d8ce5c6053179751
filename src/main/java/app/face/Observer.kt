package app.face

/** Told the outcome of a future: its value, or the cause of its failure. */
interface Observer {
    fun onSuccess(result: Any?)

    fun onFailure(t: Throwable)
}
