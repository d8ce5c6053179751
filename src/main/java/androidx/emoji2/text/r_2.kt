package androidx.emoji2.text

/** A value [W] kept with its kind [V]. */
class r_2(
    @JvmField val W: Any?,
    @JvmField val V: Int
)
