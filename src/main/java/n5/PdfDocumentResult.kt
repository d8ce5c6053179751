/*
 * PDF state that carries a loaded document as its result.
 */
package n5

import n4.PdfDocument

class PdfDocumentResult(val pdfDocument : PdfDocument) : PdfState {

}
