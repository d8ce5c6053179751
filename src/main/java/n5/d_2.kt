package n5

/** The state of a viewer whose document is open; a is the document. */
class d_2(@JvmField val a: Any?) : PdfState
