/*
 * Serializes the option bundle as one framed parcel object; reading it back is left to CREATOR.
 */
package message

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** The parameters of a message, as a bundle (field 2). */
class MessageOptions(@JvmField val bundle: Bundle?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        // A null bundle writes nothing here, so the frame closes with no field 2 in it.
        MessageParcels.bundle(dest, 2, bundle)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(10)
    }
}
