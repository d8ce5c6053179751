/*
 * Bundles a list of parcelable annotations with a start and end index, and writes them to a
 * Parcel; a shared ParcelCreator handles reading them back.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class AnnotationSet(
    @JvmField val annotations: List<Parcelable>,
    @JvmField val startIndex: Int,
    @JvmField val endIndex: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the list first and then the two indices, so a reader must take them in that same
        // order.
        dest.writeTypedList(annotations)
        dest.writeInt(startIndex)
        dest.writeInt(endIndex)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AnnotationSet> =
            ParcelCreator(28) as Parcelable.Creator<AnnotationSet>
    }
}
