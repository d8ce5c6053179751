package app.media

import android.os.Parcel
import android.os.Parcelable

/** An element drawn over a page; it holds nothing of its own, so it writes nothing before its subclass's data. */
interface OverlayElement : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
