/*
 * Parcels an attachment edit as tag 1 followed by the media item's own fields.
 */
package draft

import android.os.Parcel
import app.media.MediaItem

/** An edit that adds [item]. */
class DraftEditAttachment(@JvmField val item: MediaItem) : DraftEditOperation {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        item.writeToParcel(dest, flags)
    }
}
