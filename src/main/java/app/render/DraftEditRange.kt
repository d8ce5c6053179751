package app.render

/** How a page is drawn (mode, flags, form content): androidx.pdf's RenderParams. */
typealias DraftEditRange = androidx.pdf.RenderParams
