package app.parcel

import android.os.Parcelable

/** The parameters that a remote call sends to the service. */
interface ParcelPayload : Parcelable
