package n4

/** Where a page's bitmap comes from: page [pageNum] of document [W]. */
class PageBitmapSource(@JvmField val pageNum: Int, @JvmField val W: f0_2)
