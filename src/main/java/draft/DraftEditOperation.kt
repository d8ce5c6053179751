package draft

import android.os.Parcelable
import app.parcel.ParcelCreator

/**
 * An edit kept in a draft. In a parcel it starts with its tag: 1 [DraftEditAttachment],
 * 2 [DraftEditFactory], 3 [DraftEditText].
 */
interface DraftEditOperation : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(1)
    }
}
