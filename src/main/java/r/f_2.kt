package r

/** One open menu of a cascade of popups. */
class f_2(@JvmField val b: m_2)
