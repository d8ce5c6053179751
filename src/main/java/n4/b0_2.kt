package n4

import android.graphics.pdf.models.FormEditRecord

/** A form edit [record] to apply to page [pageNum] of a document. */
class b0_2(@JvmField val pageNum: Int, @JvmField val record: FormEditRecord)
