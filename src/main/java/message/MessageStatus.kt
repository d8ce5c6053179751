/*
 * Writes a status made of two longs and an int code into a parcel as one framed object, with
 * fields 1 to 3 in order.
 */
package message

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** A status with two times ([first], field 1; [second], field 3) and a [code] (field 2). */
class MessageStatus(
    @JvmField val first: Long,
    @JvmField val code: Int,
    @JvmField val second: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        // first and second each take an 8-byte header and code takes a 4-byte one, so the code
        // sits between the two times in the written data.
        MessageParcels.long(dest, 1, first)
        MessageParcels.int(dest, 2, code)
        MessageParcels.long(dest, 3, second)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(7)
    }
}
