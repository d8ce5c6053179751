package app.media

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

/**
 * An item placed on page [id]. In a parcel it starts with its type: 1 is a [RegionList], whose
 * fields follow in the order its creator reads them (page, bounds, level).
 */
abstract class MediaItem(@JvmField val id: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this !is RegionList) throw IllegalStateException("Unknown item type: ${javaClass.name}")
        dest.writeInt(TYPE_REGIONS)
        dest.writeInt(id)
        @Suppress("UNCHECKED_CAST")
        dest.writeTypedList(bounds as List<RectF>)
        dest.writeInt(level)
    }

    companion object {
        private const val TYPE_REGIONS = 1

        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem?> = object : Parcelable.Creator<MediaItem?> {
            override fun createFromParcel(source: Parcel): MediaItem? {
                val type = source.readInt()
                if (type != TYPE_REGIONS) throw IllegalArgumentException("Unknown item type: $type")
                return RegionList.CREATOR.createFromParcel(source)
            }

            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }
    }
}
