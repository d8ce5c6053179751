/*
 * Service state that carries the IPdfDocument obtained on connection.
 */
package app.pdf.service

import pdfremote.IPdfDocument

internal class DocumentConnected(val document: IPdfDocument) : ServiceState()
