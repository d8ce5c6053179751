package app.remote

import android.os.Parcel
import android.os.Parcelable

/** Writes values into a parcel the way the remote service reads them. */
object ParcelWriter {
    /** A present value is written as 1 followed by its fields; a null one as 0. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
