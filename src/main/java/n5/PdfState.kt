package n5

/** State of a document in the PDF viewer: opened ([PdfDocumentResult]) or failed ([SearchError]). */
interface PdfState
