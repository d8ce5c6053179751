/*
 * Writes a list of attachments into a Parcel as typed field 1 of one object, passing the parcel
 * write flags along with the list.
 */
package message

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** The attachments of a message (field 1). */
class MessageFragments(@JvmField val list: List<MessageAttachment>?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        MessageParcels.typed(dest, 1, list, flags)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(15)
    }
}
