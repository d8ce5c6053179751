package v4

import fb.g0_2

/**
 * A request of the PDF viewer that failed ([a] says which) with [b]; [c] are flags the request set
 * with the failure.
 */
class a_2(@JvmField val a: g0_2, @JvmField val b: Throwable, @JvmField val c: Int) :
    RuntimeException("$a failed", b)
