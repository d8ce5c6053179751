package auth

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/**
 * The result of connecting to a service: its [code] (field 2, 0 for success), the [pendingIntent]
 * that resolves it (field 3), a [message] (field 4) and an [errorCode] (field 5, null when absent).
 */
class AuthPendingResult(
    @JvmField val version: Int,
    @JvmField val code: Int,
    @JvmField val pendingIntent: PendingIntent?,
    @JvmField val message: String?,
    @JvmField val errorCode: Int?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        ParcelWriter.writeHeader(dest, 1, 4); dest.writeInt(version)
        ParcelWriter.writeHeader(dest, 2, 4); dest.writeInt(code)
        ParcelWriter.writeParcelable(dest, 3, pendingIntent, flags)
        ParcelWriter.writeString(dest, 4, message)
        if (errorCode != null) {
            ParcelWriter.writeHeader(dest, 5, 4); dest.writeInt(errorCode)
        }
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(20)
    }
}
