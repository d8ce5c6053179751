package app.pdf.render

import androidx.pdf.view.PdfView
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that redraws [view] on every value: [kind] names the flow it follows (0 the page
 * source's signals, 6 the form edits, 7 the view's own changes).
 */
class w0_2(@JvmField val view: PdfView, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        view.invalidate()
    }
}
