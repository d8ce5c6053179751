/*
 * Writes a group's notification ids and key into a parcel as one framed object, with field 1
 * written before field 2.
 */
package notify

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter

/** A group: its [groupKey] (field 2) and the ids of its notifications (field 1). */
class NotifyGroup(
    @JvmField val groupKey: String?,
    @JvmField val notificationIds: List<String>?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        if (notificationIds != null) {
            val field = ParcelWriter.beginObject(dest, 1); dest.writeStringList(notificationIds); ParcelWriter.finishObject(dest, field)
        }
        ParcelWriter.writeString(dest, 2, groupKey)
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(24)
    }
}
