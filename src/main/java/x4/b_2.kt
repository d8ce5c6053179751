package x4

/** An edit of a form widget (a click, chosen items, text): androidx.pdf's FormEditInfo. */
typealias b_2 = androidx.pdf.models.FormEditInfo
