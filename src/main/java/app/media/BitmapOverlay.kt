/*
 * Pairs a bitmap with the rectangle it covers, as an OverlayElement that writes itself to a
 * Parcel.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class BitmapOverlay(@JvmField val bitmap: Bitmap, @JvmField val bounds: RectF) : OverlayElement {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Whatever the supertype writes comes first, then the four edges in left, top, right,
        // bottom order.
        super.writeToParcel(dest, flags)
        dest.writeFloat(bounds.left)
        dest.writeFloat(bounds.top)
        dest.writeFloat(bounds.right)
        dest.writeFloat(bounds.bottom)
        // The bitmap goes last, after the fixed-size floats.
        dest.writeParcelable(bitmap, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BitmapOverlay> =
            ParcelCreator(27) as Parcelable.Creator<BitmapOverlay>
    }
}
