package androidx.fragment.app

/** Thrown when a value matches none of the branches that handle it; [V] says where. */
class g0_2(@JvmField val V: Int) : NoWhenBranchMatchedException()
