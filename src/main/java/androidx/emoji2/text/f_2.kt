package androidx.emoji2.text

/** The outcome of a load: [b] is the loaded drawable, or null. */
class f_2 {
    @JvmField
    var b: Any? = null
}
