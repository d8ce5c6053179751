/*
 * Writes an attachment into a Parcel as one object holding seven values, numbered 1 to 7 in
 * constructor order. The values are written between beginObject and finishObject, and reading goes
 * through a shared ParcelCreator.
 */
package message

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** An attachment of a message: [id], [data], [parameters], [info], [type], [lastActivity], [trackingId] (fields 1 to 7). */
class MessageAttachment(
    @JvmField val id: Long,
    @JvmField val data: ByteArray?,
    @JvmField val parameters: String?,
    @JvmField val info: Bundle?,
    @JvmField val type: Int,
    @JvmField val lastActivity: Long,
    @JvmField val trackingId: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The returned start is handed to finishObject so that the field writes between the two
        // calls form one object.
        val start = ParcelWriter.beginObject(dest, 20293)
        MessageParcels.long(dest, 1, id)
        MessageParcels.bytes(dest, 2, data)
        MessageParcels.string(dest, 3, parameters)
        MessageParcels.bundle(dest, 4, info)
        MessageParcels.int(dest, 5, type)
        MessageParcels.long(dest, 6, lastActivity)
        MessageParcels.string(dest, 7, trackingId)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageAttachment> = object : Parcelable.Creator<MessageAttachment> {
            private val reader = ParcelCreator(13)

            // The cast expects the reader to yield a MessageAttachment, and any other result
            // throws ClassCastException.
            override fun createFromParcel(source: Parcel): MessageAttachment = reader.createFromParcel(source) as MessageAttachment

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<MessageAttachment?> = arrayOfNulls(size)
        }
    }
}
