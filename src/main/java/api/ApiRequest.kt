/*
 * Writes a service request into a parcel as one framed object with numbered fields: version and
 * type as int fields, and extras as a nested object that is written only when present.
 */
package api

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** A request to a service: its [version] (field 1), [type] (field 2) and [extras] (field 3). */
class ApiRequest(
    @JvmField val version: Int,
    @JvmField val type: Int,
    @JvmField val extras: Bundle?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Keeps the outer frame's start so that finishObject can close it after every field is
        // written.
        val start = ParcelWriter.beginObject(dest, 20293)
        ParcelWriter.writeHeader(dest, 1, 4); dest.writeInt(version)
        ParcelWriter.writeHeader(dest, 2, 4); dest.writeInt(type)
        // A null bundle writes no field 3 at all.
        if (extras != null) {
            val field = ParcelWriter.beginObject(dest, 3); dest.writeBundle(extras); ParcelWriter.finishObject(dest, field)
        }
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(5)
    }
}
