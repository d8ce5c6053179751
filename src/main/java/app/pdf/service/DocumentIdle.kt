package app.pdf.service

/** Idle state: not bound, or the binding was closed or lost; no document. */
internal object DocumentIdle : ServiceState()
