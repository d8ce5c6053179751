package app.pdf.document

/** A page of a document, by its index. */
data class PdfPageRef(val pageIndex: Int)
