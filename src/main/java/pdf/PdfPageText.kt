package pdf

/** The text read from one page of a document. */
class PdfPageText(val pageIndex: Int, val text: String)
