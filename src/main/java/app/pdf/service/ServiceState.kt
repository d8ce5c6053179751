package app.pdf.service

/** State of a PdfServiceConnection: idle ([DocumentIdle]) or connected ([DocumentConnected]). */
internal sealed class ServiceState
