package s8

/** A call to a remote service: run with the bound client, completing the given task source. */
interface k_2 {
    fun accept(client: Any?, completionSource: Any?)
}
