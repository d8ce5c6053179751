package n4

/** The viewer's open document, under the name its states use: the page views' pdf.PdfDocument. */
typealias PdfDocument = pdf.PdfDocument
