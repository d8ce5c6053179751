/*
 * Opens one page of the held renderer when invoked, using kind to pick which native renderer type
 * to cast to and which page wrapper to return.
 */
package app.pdf.render2

import android.graphics.pdf.PdfRenderer
import android.graphics.pdf.PdfRendererPreV
import nd.Function0

class PageOpener(private val renderer: RendererHolder, private val pageIndex: Int, private val kind: Int) : Function0<Any?> {
    /**
     * Any kind other than 0 or 1 takes the else branch, and a renderer of the wrong type for its
     * kind throws on the cast.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> RendererPage((renderer.nativeRenderer as PdfRenderer).openPage(pageIndex))
        1 -> PdfPageWrapper((renderer.nativeRenderer as PdfRendererPreV).openPage(pageIndex))
        else -> { val p = renderer; val t = DefaultRendererPage.SHARED; DefaultRendererPage((p.nativeRenderer as PdfRenderer).openPage(pageIndex)) }
    }
}
