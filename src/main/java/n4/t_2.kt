package n4

/** A point ([x], [y], in points) on page [pageNum] of a document. */
class t_2(@JvmField val x: Float, @JvmField val y: Float, @JvmField val pageNum: Int)
