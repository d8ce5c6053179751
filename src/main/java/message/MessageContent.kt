package message

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/**
 * A named value with the time it was set and its origin; the value is one of [longValue],
 * [floatValue], [stringValue] or [doubleValue].
 */
class MessageContent(
    @JvmField val version: Int,
    @JvmField val name: String?,
    @JvmField val time: Long,
    @JvmField val longValue: Long?,
    @JvmField val floatValue: Float?,
    @JvmField val stringValue: String?,
    @JvmField val origin: String?,
    @JvmField val doubleValue: Double?
) : Parcelable {
    /** A value set at [time] by [origin]: a Long, Integer, Float, Double or String, or null. */
    constructor(time: Long, value: Any?, name: String?, origin: String?) : this(
        2, name, time,
        (value as? Long) ?: (value as? Int)?.toLong(),
        null,
        value as? String,
        origin,
        (value as? Double) ?: (value as? Float)?.toDouble()
    )

    /** The value, or null when none is set. */
    fun value(): Any? = longValue ?: stringValue ?: doubleValue ?: floatValue?.toDouble()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelCreator.writeMessageContent(this, dest)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(16)
    }
}
