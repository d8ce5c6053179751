package androidx.emoji2.text

/** Draws one emoji; bit 4 of [c] says the system font should draw it instead. */
class y_2(@JvmField var c: Int)
