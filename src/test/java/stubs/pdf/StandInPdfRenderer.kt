// Stand-in for the platform's PDF engine behind android.graphics.pdf.PdfRenderer, which Robolectric
// lacks (a Robolectric shadow: @Config(shadows = [StandInPdfRenderer::class,
// StandInPdfRenderer.StandInPage::class])). It reads the document's page objects and their
// MediaBox, so the page count and page sizes (in points) are the document's own; rendering paints
// nothing on the bitmap that the caller prepared. A file that is not a PDF is refused with
// IOException and an encrypted one with SecurityException, as the platform does.
package stubs.pdf

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream
import java.io.IOException

@Implements(PdfRenderer::class)
class StandInPdfRenderer {
    @RealObject
    private lateinit var real: PdfRenderer

    internal var pageSizes: List<IntArray> = emptyList()

    internal var openPage: PdfRenderer.Page? = null

    private var input: ParcelFileDescriptor? = null

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw IOException("file not in PDF format or corrupted")
        if (text.contains("/Encrypt")) throw SecurityException("password required or incorrect password")
        val objects = Regex("""\d+\s+\d+\s+obj(.*?)endobj""", RegexOption.DOT_MATCHES_ALL).findAll(text).map { it.groupValues[1] }
        val mediaBox = Regex("""/MediaBox\s*\[\s*(-?[\d.]+)\s+(-?[\d.]+)\s+(-?[\d.]+)\s+(-?[\d.]+)\s*]""")
        // A page without its own MediaBox takes the page tree's (or US Letter when there is none).
        val inherited = mediaBox.find(text)
        pageSizes = objects.filter { Regex("""/Type\s*/Page(?![A-Za-z])""").containsMatchIn(it) }.map { obj ->
            val box = (mediaBox.find(obj) ?: inherited)?.groupValues?.drop(1)?.map { it.toDouble() }
                ?: listOf(0.0, 0.0, 612.0, 792.0)
            intArrayOf((box[2] - box[0]).toInt(), (box[3] - box[1]).toInt())
        }.toList()
        this.input = input
    }

    @Implementation
    fun getPageCount(): Int = pageSizes.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        check(input != null) { "Already closed" }
        require(index in pageSizes.indices) { "Invalid page index" }
        check(openPage == null) { "Current page not closed" }
        val page = ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, real),
            ClassParameter.from(Int::class.javaPrimitiveType, index)
        )
        openPage = page
        return page
    }

    @Implementation
    fun close() {
        check(input != null) { "Already closed" }
        check(openPage == null) { "Current page not closed" }
        input?.close()
        input = null
    }

    @Implementation
    protected fun finalize() {
    }

    @Implements(PdfRenderer.Page::class)
    class StandInPage {
        private lateinit var owner: StandInPdfRenderer

        private var index = 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            owner = Shadow.extract(renderer)
            this.index = index
        }

        @Implementation
        fun getIndex(): Int = index

        @Implementation
        fun getWidth(): Int = owner.pageSizes[index][0]

        @Implementation
        fun getHeight(): Int = owner.pageSizes[index][1]

        @Implementation
        fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            check(owner.openPage != null) { "Already closed" }
            require(destination.config == Bitmap.Config.ARGB_8888) { "Unsupported pixel format" }
            require(renderMode == PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY || renderMode == PdfRenderer.Page.RENDER_MODE_FOR_PRINT) { "Unsupported render mode" }
        }

        @Implementation
        fun close() {
            check(owner.openPage != null) { "Already closed" }
            owner.openPage = null
        }

        @Implementation
        protected fun finalize() {
        }
    }
}
