package task

import android.os.Parcel
import android.os.Parcelable
import app.media.MediaItem
import app.parcel.ParcelCreator

/** An [item] stored under its [key]. */
class TaskEntry(@JvmField val key: String, @JvmField val item: MediaItem) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The key comes first; the reader fails without it.
        dest.writeString(key)
        item.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TaskEntry> = ParcelCreator(19) as Parcelable.Creator<TaskEntry>
    }
}
