package androidx.concurrent.futures

/**
 * Starts the work whose result completes a future: [e] gets the future's completer and returns a
 * label that names the work in the future's toString.
 */
interface l_2 {
    fun e(k: k_2): Any?
}
