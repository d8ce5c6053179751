package t4

/** The bounds of one search match on a page: androidx.pdf's own class. */
typealias PageMatchBounds2 = androidx.pdf.content.PageMatchBounds
