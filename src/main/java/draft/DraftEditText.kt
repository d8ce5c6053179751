package draft

import android.os.Parcel

/** An edit that removes the item stored under [key] from page [pageNum]. */
class DraftEditText(@JvmField val key: String, @JvmField val pageNum: Int) : DraftEditOperation {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(3)
        dest.writeString(key)
        dest.writeInt(pageNum)
    }
}
