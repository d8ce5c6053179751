package fb

import sd.d_2

/** Which request of the PDF viewer failed: its name and the pages it was for. */
class g0_2(@JvmField val a: String, @JvmField val b: d_2) {
    override fun toString(): String = "RequestMetadata(requestName=$a, pageRange=$b)"
}
