package androidx.emoji2.text

/** The span that marks where the emoji of [rasterizer] replaces the text. */
class z_2(@JvmField val rasterizer: y_2)
