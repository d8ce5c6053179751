package app.remote

import android.os.Parcel
import android.os.Parcelable

/**
 * Writes values into a parcel the way the remote service reads them. The field writers write the
 * form that io.sentry.config.a_2 reads: a header int holding the field id in its low 16 bits and
 * the field size in its high 16 bits, or 0xffff there and the size as the next int.
 */
object ParcelWriter {
    /** A present value is written as 1 followed by its fields; a null one as 0. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    /** Writes the header of field [id] whose value takes [size] bytes. */
    @JvmStatic
    fun writeHeader(parcel: Parcel, id: Int, size: Int) {
        if (size >= 0xffff) {
            parcel.writeInt(id or -65536)
            parcel.writeInt(size)
        } else {
            parcel.writeInt((size shl 16) or id)
        }
    }

    /**
     * Starts field [id] (20293 for a whole object) whose size is not known yet; returns the
     * position where its value starts, for [finishObject].
     */
    @JvmStatic
    fun beginObject(parcel: Parcel, id: Int): Int {
        parcel.writeInt(id or -65536)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    /** Puts the size of the field begun at [start] into its header. */
    @JvmStatic
    fun finishObject(parcel: Parcel, start: Int) {
        val end = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }

    /** Writes field [id]; a null value is left out. */
    @JvmStatic
    fun writeString(parcel: Parcel, id: Int, value: String?) {
        if (value == null) return
        val start = beginObject(parcel, id)
        parcel.writeString(value)
        finishObject(parcel, start)
    }

    /** Writes field [id] with the fields of [value]; a null value is left out. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, id: Int, value: Parcelable?, flags: Int) {
        if (value == null) return
        val start = beginObject(parcel, id)
        value.writeToParcel(parcel, flags)
        finishObject(parcel, start)
    }
}
