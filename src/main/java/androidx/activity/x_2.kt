package androidx.activity

/**
 * The constructor arguments are not kept; only the three fields below hold state.
 */
public class x_2(
	executor: l_2,
	reportFullyDrawn: p_2,
) {
	@JvmField public var b: Boolean = false
	@JvmField public val a: Any = Any()
	@JvmField public val c: ArrayList<() -> Unit> = ArrayList()
}
