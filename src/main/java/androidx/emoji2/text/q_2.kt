package androidx.emoji2.text

/** Told of each emoji found in a text ([b], returns whether to go on); [a] gives the result. */
interface q_2 {
    fun b(charSequence: CharSequence, start: Int, end: Int, rasterizer: y_2): Boolean

    fun a(): Any?
}
