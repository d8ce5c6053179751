package draft

import android.os.Parcel
import app.media.MediaItem

/** An edit that replaces the item stored under [key] with [item]. */
class DraftEditFactory(@JvmField val key: String, @JvmField val item: MediaItem) : DraftEditOperation {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(2)
        dest.writeString(key)
        item.writeToParcel(dest, flags)
    }

    companion object {
        /** Reads the fields that follow tag 2; a null key becomes "". */
        @JvmStatic
        fun fromParcel(parcel: Parcel): DraftEditFactory {
            val key = parcel.readString() ?: ""
            return DraftEditFactory(key, MediaItem.CREATOR.createFromParcel(parcel)!!)
        }
    }
}
