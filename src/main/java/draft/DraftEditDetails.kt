package draft

import android.os.Parcel

/**
 * A draft that failed at edit [failedIndex] with [message]; [keys] are the keys of the items
 * stored before it. The parcel order is index, keys, message.
 */
class DraftEditDetails(
    @JvmField val message: String,
    @JvmField val failedIndex: Int,
    @JvmField val keys: List<String>
) : DraftEditResult {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        dest.writeInt(failedIndex)
        dest.writeStringList(keys)
        dest.writeString(message)
    }
}
