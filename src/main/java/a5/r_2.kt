package a5

import androidx.pdf.content.PageSelection

/** The text selected in a document: selection [a]. */
class r_2(@JvmField val a: PageSelection)
