package app.media

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/**
 * An item marked on a page, [id] being the page. Its one kind is [RegionList], written as the id,
 * the bounds and the level, the order in which [CREATOR] reads it back.
 */
abstract class MediaItem(@JvmField val id: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        if (this is RegionList) {
            @Suppress("UNCHECKED_CAST")
            dest.writeTypedList(bounds as List<RectF>)
            dest.writeInt(level)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = ParcelCreator(26) as Parcelable.Creator<MediaItem>
    }
}
