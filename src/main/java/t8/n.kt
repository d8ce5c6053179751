package t8

import android.os.Parcelable

/** A request sent to a remote service as a parcel. */
abstract class n : Parcelable {
    override fun describeContents(): Int = 0
}
