/*
 * Writes the four fields as one tagged object through ParcelWriter. Each field follows a header
 * with its number and byte size, and the object ends at finishObject.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.remote.ParcelWriter

/** Two counts ([first], [second]; fields 1 and 2) and their times ([firstTime], [secondTime]; fields 3 and 4). */
class CountRecord(
    @JvmField val first: Int,
    @JvmField val second: Int,
    @JvmField val firstTime: Long,
    @JvmField val secondTime: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // start is kept so that finishObject can close the object begun here.
        val start = ParcelWriter.beginObject(dest, 20293)
        // The header's size is 4 for an Int field and 8 for a Long field.
        ParcelWriter.writeHeader(dest, 1, 4); dest.writeInt(first)
        ParcelWriter.writeHeader(dest, 2, 4); dest.writeInt(second)
        ParcelWriter.writeHeader(dest, 3, 8); dest.writeLong(firstTime)
        ParcelWriter.writeHeader(dest, 4, 8); dest.writeLong(secondTime)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(0)
    }
}
