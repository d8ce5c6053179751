/*
 * Holds an app's metadata in constructor-set fields named by their parcel ids, and writes them
 * into a parcel as one framed object. writeToParcel goes through MessageParcels for each field in
 * ascending id order. Ids 13, 17, 19, 20, 24 and 33 have no field and are never written. Null
 * string lists are skipped by MessageParcels.strings, and the one nullable boolean is checked here
 * before it is written.
 */
package message

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** The metadata of an app sent with its messages; each value is kept under its field id (2 to 39). */
class MessageSync(
    @JvmField val field2: String?,
    @JvmField val field3: String?,
    @JvmField val field4: String?,
    @JvmField val field5: String?,
    @JvmField val field6: Long,
    @JvmField val field7: Long,
    @JvmField val field8: String?,
    @JvmField val field9: Boolean,
    @JvmField val field10: Boolean,
    @JvmField val field11: Long,
    @JvmField val field12: String?,
    @JvmField val field14: Long,
    @JvmField val field15: Int,
    @JvmField val field16: Boolean,
    @JvmField val field18: Boolean,
    @JvmField val field21: Boolean?,
    @JvmField val field22: Long,
    @JvmField val field23: List<String>?,
    @JvmField val field25: String?,
    @JvmField val field26: String?,
    @JvmField val field27: String?,
    @JvmField val field28: Boolean,
    @JvmField val field29: Long,
    @JvmField val field30: Int,
    @JvmField val field31: String?,
    @JvmField val field32: Int,
    @JvmField val field34: Long,
    @JvmField val field35: String?,
    @JvmField val field36: String?,
    @JvmField val field37: Long,
    @JvmField val field38: Int,
    @JvmField val field39: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every field below must stay between this call and finishObject, which takes the returned
        // start position.
        val start = ParcelWriter.beginObject(dest, 20293)
        MessageParcels.string(dest, 2, field2)
        MessageParcels.string(dest, 3, field3)
        MessageParcels.string(dest, 4, field4)
        MessageParcels.string(dest, 5, field5)
        MessageParcels.long(dest, 6, field6)
        MessageParcels.long(dest, 7, field7)
        MessageParcels.string(dest, 8, field8)
        MessageParcels.bool(dest, 9, field9)
        MessageParcels.bool(dest, 10, field10)
        MessageParcels.long(dest, 11, field11)
        MessageParcels.string(dest, 12, field12)
        MessageParcels.long(dest, 14, field14)
        MessageParcels.int(dest, 15, field15)
        MessageParcels.bool(dest, 16, field16)
        MessageParcels.bool(dest, 18, field18)
        // field21 is the only nullable flag: null writes no field 21 at all, while true or false
        // writes 1 or 0 like the other flags.
        if (field21 != null) MessageParcels.bool(dest, 21, field21)
        MessageParcels.long(dest, 22, field22)
        // A null list is left out by MessageParcels.strings; an empty list is still framed and
        // written, with a count of zero.
        MessageParcels.strings(dest, 23, field23)
        MessageParcels.string(dest, 25, field25)
        MessageParcels.string(dest, 26, field26)
        MessageParcels.string(dest, 27, field27)
        MessageParcels.bool(dest, 28, field28)
        MessageParcels.long(dest, 29, field29)
        MessageParcels.int(dest, 30, field30)
        MessageParcels.string(dest, 31, field31)
        MessageParcels.int(dest, 32, field32)
        MessageParcels.long(dest, 34, field34)
        MessageParcels.string(dest, 35, field35)
        MessageParcels.string(dest, 36, field36)
        MessageParcels.long(dest, 37, field37)
        MessageParcels.int(dest, 38, field38)
        MessageParcels.long(dest, 39, field39)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(17)
    }
}
