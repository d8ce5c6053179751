/*
 * Writes a session to a parcel as numbered fields between beginObject and finishObject. The start
 * position from the first is passed to the second. The string field is written through
 * writeString, while each number gets an explicit header. Reading back goes through the shared
 * ParcelCreator with code 21.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** A session: [statusCode] (field 1), [lastTaskSpecId] (field 2), [expiresAt] (field 3, -1 for none) and [isVerified] (field 4). */
class AuthSession(
    @JvmField val statusCode: String?,
    @JvmField val lastTaskSpecId: Int,
    @JvmField val expiresAt: Long,
    @JvmField val isVerified: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        ParcelWriter.writeString(dest, 1, statusCode)
        ParcelWriter.writeHeader(dest, 2, 4); dest.writeInt(lastTaskSpecId)
        ParcelWriter.writeHeader(dest, 3, 8); dest.writeLong(expiresAt)
        // isVerified is written as the int 1 or 0.
        ParcelWriter.writeHeader(dest, 4, 4); dest.writeInt(if (isVerified) 1 else 0)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(21)
    }
}
