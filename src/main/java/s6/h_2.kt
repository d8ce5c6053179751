package s6

/** The state of a background operation: [c] once it succeeded, a [u_2] once it failed. */
abstract class h_2 {
    private class Success : h_2() {
        override fun toString(): String = "SUCCESS"
    }

    companion object {
        @JvmField
        val c: h_2 = Success()
    }
}
