/*
 * Writes a state's name, time and code into a parcel as one framed object, field by field through
 * MessageParcels.
 */
package message

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** A named state: [name] (field 1), [time] (field 2) and [code] (field 3). */
class MessageState(
    @JvmField val code: Int,
    @JvmField val name: String?,
    @JvmField val time: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        // The field ids follow the order name, time, code, not the constructor order of code,
        // name, time; the ids, not the argument order, decide which field is which.
        MessageParcels.string(dest, 1, name)
        MessageParcels.long(dest, 2, time)
        MessageParcels.int(dest, 3, code)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(12)
    }
}
