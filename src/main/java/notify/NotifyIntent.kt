/*
 * Writes an intent with its code and flags into a parcel as one framed object: code and flags go
 * inline as 4-byte ints, and the intent goes through ParcelWriter.
 */
package notify

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** An [intent] (field 3) with its [code] (field 1) and [flags] (field 2). */
class NotifyIntent(
    @JvmField val code: Int,
    @JvmField val flags: Int,
    @JvmField val intent: Intent?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        ParcelWriter.writeHeader(dest, 1, 4); dest.writeInt(code)
        // The flags parameter of this method shadows the property, so this.flags is needed to
        // write the stored flags rather than the parcel write flags.
        ParcelWriter.writeHeader(dest, 2, 4); dest.writeInt(this.flags)
        // Here flags is the method parameter, passed on as the write flags of the nested intent.
        ParcelWriter.writeParcelable(dest, 3, intent, flags)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(23)
    }
}
