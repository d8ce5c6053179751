package io.sentry.config

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import zc.k_2

/**
 * Reads parcels written field by field: each field starts with a header int whose low 16 bits are
 * the field id and whose high 16 bits are the field size, or 0xffff followed by the size as an
 * int. An object starts with the header of id 20293 and its total size. Also [V]: a lazily
 * computed value.
 */
object a_2 {
    /** Thrown when a parcel does not hold what its headers say. */
    class ParseException(message: String, parcel: Parcel) :
        RuntimeException("$message Parcel: pos=${parcel.dataPosition()} size=${parcel.dataSize()}")

    /** A value computed by [initializer] on first use. */
    @JvmStatic
    fun V(initializer: () -> Any?): k_2<Any?> = k_2(initializer)

    /** Reads the object header and returns the position where the object ends. */
    @JvmStatic
    fun s0(parcel: Parcel): Int {
        val header = parcel.readInt()
        val size = h0(parcel, header)
        val start = parcel.dataPosition()
        if ((header and 0xffff) != 20293) {
            throw ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
        }
        val end = start + size
        if (end < start || end > parcel.dataSize()) {
            throw ParseException("Size read is invalid start=$start end=$end", parcel)
        }
        return end
    }

    /** The size of the field that starts with [header]. */
    @JvmStatic
    fun h0(parcel: Parcel, header: Int): Int =
        if ((header and -65536) != -65536) (header shr 16) and 0xffff else parcel.readInt()

    /** Fails unless the field size [size] is [expected]. */
    @JvmStatic
    fun v0(parcel: Parcel, size: Int, expected: Int) {
        if (size != expected) {
            val hex = Integer.toHexString(size)
            throw ParseException("Expected size $expected got $size (0x$hex)", parcel)
        }
    }

    private fun readSized(parcel: Parcel, header: Int, expected: Int) {
        v0(parcel, h0(parcel, header), expected)
    }

    /** Skips the field that starts with [header]. */
    @JvmStatic
    fun n0(parcel: Parcel, header: Int) {
        parcel.setDataPosition(parcel.dataPosition() + h0(parcel, header))
    }

    /** Fails unless the parcel is at [end], the end of the object. */
    @JvmStatic
    fun D(parcel: Parcel, end: Int) {
        if (parcel.dataPosition() != end) {
            throw ParseException("Overread allowed size end=$end", parcel)
        }
    }

    @JvmStatic
    fun f0(parcel: Parcel, header: Int): Int {
        readSized(parcel, header, 4)
        return parcel.readInt()
    }

    @JvmStatic
    fun g0(parcel: Parcel, header: Int): Long {
        readSized(parcel, header, 8)
        return parcel.readLong()
    }

    @JvmStatic
    fun d0(parcel: Parcel, header: Int): Boolean {
        readSized(parcel, header, 4)
        return parcel.readInt() != 0
    }

    @JvmStatic
    fun m(parcel: Parcel, header: Int): String? {
        val size = h0(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val value = parcel.readString()
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun i(parcel: Parcel, header: Int): ByteArray? {
        val size = h0(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val value = parcel.createByteArray()
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun h(parcel: Parcel, header: Int): Bundle? {
        val size = h0(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val value = parcel.readBundle()
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun l(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Any? {
        val size = h0(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val value = creator.createFromParcel(parcel)
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun <T> o(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
        val size = h0(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val value = parcel.createTypedArrayList(creator)
        parcel.setDataPosition(start + size)
        return value
    }
}
