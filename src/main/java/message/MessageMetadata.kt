/*
 * Holds an event and hands itself with the write flags to ParcelCreator.writeMessageMetadata,
 * which decides the parcel layout. EventFactory fills dueTime with timestamp plus creation delay
 * and expiryTime with 0.
 */
package message

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** A named event: its [key], parameters [options], origin [backgroundIds], time [dueTime] and [expiryTime]. */
class MessageMetadata(
    @JvmField val key: String?,
    @JvmField val options: MessageOptions?,
    @JvmField val backgroundIds: String?,
    @JvmField val dueTime: Long,
    @JvmField val expiryTime: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelCreator.writeMessageMetadata(this, dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(11)
    }
}
