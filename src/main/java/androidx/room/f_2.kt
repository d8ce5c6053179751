package androidx.room

/**
 * A callback without arguments; [V] says which one. The retry callbacks of the error dialogs
 * (11, 12, 14 to 18) have nothing to do: the dialog closes itself. Tags 6 and 7 give the initial
 * values of LazyHolders, which nothing reads, and give none.
 */
class f_2(@JvmField val V: Int) : () -> Unit {
    override fun invoke() {}
}
