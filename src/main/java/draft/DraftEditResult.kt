package draft

import android.os.Parcelable
import app.parcel.ParcelCreator

/** The result of applying a draft. In a parcel it starts with its tag: 0 [DraftEditList], 1 [DraftEditDetails]. */
interface DraftEditResult : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(2)
    }
}
