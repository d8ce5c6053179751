package m3

/** Passes an action menu view's item clicks on to the toolbar [W] that owns it. */
class e(@JvmField val W: Any?) : s.m_2
