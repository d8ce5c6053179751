/*
 * Writes credential data to a parcel as numbered fields inside one object block. The position that
 * beginObject returns must reach finishObject, which is called last, after every field. Reading
 * back goes through the shared ParcelCreator with code 22.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/**
 * Credential data: [isTyping] (field 1), [conversationId] (field 2), [lastLeadId] (field 3),
 * [userLeadId] (field 4) and [dayId] (field 5, -1 for none).
 */
class AuthCredentialData(
    @JvmField val isTyping: Boolean,
    @JvmField val conversationId: String?,
    @JvmField val lastLeadId: Int,
    @JvmField val userLeadId: Int,
    @JvmField val dayId: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        // The boolean is written as an int, 1 or 0, with the same 4-sized header as the other
        // ints.
        ParcelWriter.writeHeader(dest, 1, 4); dest.writeInt(if (isTyping) 1 else 0)
        ParcelWriter.writeString(dest, 2, conversationId)
        ParcelWriter.writeHeader(dest, 3, 4); dest.writeInt(lastLeadId)
        ParcelWriter.writeHeader(dest, 4, 4); dest.writeInt(userLeadId)
        // The header's size is 8 here because a long follows, and a dayId of -1 is written as is.
        ParcelWriter.writeHeader(dest, 5, 8); dest.writeLong(dayId)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(22)
    }
}
