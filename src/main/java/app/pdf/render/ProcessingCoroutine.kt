package app.pdf.render

/** Told that what the view shows of page pageIndex changed (a bitmap drawn or dropped). */
fun interface ProcessingCoroutine {
    fun invoke(pageIndex: Int)
}
