package app.media

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** A path drawn in [color] with stroke [width] through [regions]. */
class MediaSequence(
    @JvmField val color: Int,
    @JvmField val width: Float,
    @JvmField val regions: List<MediaRegion>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count of regions precedes them, as the reader expects.
        dest.writeInt(color)
        dest.writeFloat(width)
        dest.writeInt(regions.size)
        for (region in regions) region.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        // Any kind that ParcelCreator does not name reads a MediaSequence.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MediaSequence> = ParcelCreator(29) as Parcelable.Creator<MediaSequence>
    }
}
