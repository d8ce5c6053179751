package app.flow

import androidx.pdf.view.PdfView
import kotlinx.coroutines.flow.Flow

/*
 * Members CoroutineBlock reads under short names: PdfView's T0 is the library's private
 * errorFlow, the failures the view reports; a5.f0_2's f(page, point) sends [point] on page [page]
 * to the view showing the selection (its signals h), to move there.
 */

@Suppress("UNCHECKED_CAST")
internal val PdfView.T0: Flow<Throwable>
    get() = PdfView::class.java.getDeclaredField("errorFlow").apply { isAccessible = true }.get(this) as Flow<Throwable>

internal suspend fun a5.f0_2.f(page: Int, point: n4.t_2) {
    h.emit(point)
}
