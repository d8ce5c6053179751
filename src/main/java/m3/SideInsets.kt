package m3

/** Insets of the four sides in pixels: a left, b top, c right, d bottom. */
class SideInsets(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)
