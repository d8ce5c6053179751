package settings

import android.os.Parcel
import android.os.Parcelable
import app.remote.ParcelWriter
import io.sentry.config.a_2

/**
 * The parameters sent with a reply. The app reads none of its fields, so it is written as an
 * empty object and a read skips whatever fields the object holds.
 */
class SettingsParams : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelWriter.finishObject(dest, ParcelWriter.beginObject(dest, 20293))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsParams> = object : Parcelable.Creator<SettingsParams> {
            override fun createFromParcel(source: Parcel): SettingsParams {
                val end = a_2.s0(source)
                while (source.dataPosition() < end) a_2.n0(source, source.readInt())
                a_2.D(source, end)
                return SettingsParams()
            }

            override fun newArray(size: Int): Array<SettingsParams?> = arrayOfNulls(size)
        }
    }
}
