package g5

import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.pdf.models.FormEditInfo

/** Page manager of a PDF view: [e] carries each form edit applied to a page. */
class n {
    @JvmField
    val e = MutableSharedFlow<FormEditInfo>(extraBufferCapacity = 8)
}
