package ui

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.parcel.ParcelCreator

/** A view's saved state with one more int, [savedValue], written after the base state. */
class UiRecord(source: Parcel) : View.BaseSavedState(source) {
    @JvmField
    var savedValue: Int = source.readInt()

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(savedValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(18)
    }
}
