package app.documents

/** The PDF document shown in the viewer (its content uri is [androidx.pdf.PdfDocument.uri]). */
typealias PdfSource = androidx.pdf.PdfDocument
