package a5

import app.pdf.document.IPdfDocument

/**
 * Block run on a document (through its r), chosen by [kind]: 19 applies the form edit [arg]
 * (an n4.b0_2) to its page and answers the areas that changed.
 */
class v_2(@JvmField val kind: Int, @JvmField val arg: Any?) : suspend (IPdfDocument) -> Any? {

    override suspend fun invoke(document: IPdfDocument): Any? {
        val edit = arg as n4.b0_2
        return document.applyFormEdit(edit.pageNum, edit.record)
    }
}
