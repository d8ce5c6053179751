package draft

/** How a page is drawn (mode, flags, form content; three ints in a parcel): androidx.pdf's RenderParams. */
typealias DraftEditRange = androidx.pdf.RenderParams
