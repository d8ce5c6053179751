/*
 * Holds a Boolean b that starts false, a fresh Any in a, and an empty callback list c.
 */
package androidx.activity

public class x_2(
	executor: java.util.concurrent.Executor,
	reportFullyDrawn: () -> Unit,
) {
	@JvmField public var b: Boolean = false
	@JvmField public val a: Any = Any()
	@JvmField public val c: ArrayList<() -> Unit> = ArrayList()
}
