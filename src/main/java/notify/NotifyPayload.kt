/*
 * Writes a reply's type flag, call result and settings into a parcel as one framed object: the
 * flag inline, and the two nested parcelables through ParcelWriter.
 */
package notify

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter
import auth.AuthPendingResult
import settings.SettingsParams

/** A reply: its [typeFlag] (field 1), the [result] of the call (field 2) and its [params] (field 3). */
class NotifyPayload(
    @JvmField val typeFlag: Int,
    @JvmField val result: AuthPendingResult?,
    @JvmField val params: SettingsParams?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        // typeFlag is written inline as a 4-byte header followed by the int, unlike the nested
        // result and params.
        ParcelWriter.writeHeader(dest, 1, 4); dest.writeInt(typeFlag)
        // The result and params receive the same write flags this payload was given.
        ParcelWriter.writeParcelable(dest, 2, result, flags)
        ParcelWriter.writeParcelable(dest, 3, params, flags)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(25)
    }
}
