/*
 * Writes a list of integer ids into a Parcel as field 1 of one object between beginObject and
 * finishObject, and leaves reading to a shared ParcelCreator.
 */
package message

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** A list of ids (field 1). */
class MessageIdList(@JvmField val values: List<Int>?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        MessageParcels.ints(dest, 1, values)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(14)
    }
}
