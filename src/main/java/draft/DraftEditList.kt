package draft

import android.os.Parcel

/** A draft applied in full; [keys] are the keys of the items it stored. */
class DraftEditList(@JvmField val keys: List<String>) : DraftEditResult {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(0)
        dest.writeStringList(keys)
    }
}
