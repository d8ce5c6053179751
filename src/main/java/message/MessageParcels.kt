/*
 * Helpers shared by the message parcel classes, each writing one numbered field into a parcel that
 * the caller has already opened with ParcelWriter.beginObject. Fixed-size values get a header
 * carrying their byte size: 4 for int and boolean, 8 for long. Lists, bundles and byte arrays are
 * wrapped in their own begin/finish pair. Callers write their fields between the outer beginObject
 * and finishObject.
 */
package message

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.remote.ParcelWriter

/**
 * Writes the fields of the message parcels in the form ParcelCreator reads: a header with the
 * field id, then the value; variable-size values are framed like an object.
 */
internal object MessageParcels {
    fun int(dest: Parcel, id: Int, value: Int) {
        ParcelWriter.writeHeader(dest, id, 4); dest.writeInt(value)
    }

    fun long(dest: Parcel, id: Int, value: Long) {
        ParcelWriter.writeHeader(dest, id, 8); dest.writeLong(value)
    }

    fun bool(dest: Parcel, id: Int, value: Boolean) {
        // Booleans travel as ints under a 4-byte header: true becomes 1 and false becomes 0.
        ParcelWriter.writeHeader(dest, id, 4); dest.writeInt(if (value) 1 else 0)
    }

    fun string(dest: Parcel, id: Int, value: String?) {
        ParcelWriter.writeString(dest, id, value)
    }

    fun parcelable(dest: Parcel, id: Int, value: Parcelable?, flags: Int) {
        ParcelWriter.writeParcelable(dest, id, value, flags)
    }

    fun bundle(dest: Parcel, id: Int, value: Bundle?) {
        // A null value omits the field entirely, so no header with this id is written at all.
        if (value == null) return
        val start = ParcelWriter.beginObject(dest, id); dest.writeBundle(value); ParcelWriter.finishObject(dest, start)
    }

    fun bytes(dest: Parcel, id: Int, value: ByteArray?) {
        if (value == null) return
        val start = ParcelWriter.beginObject(dest, id); dest.writeByteArray(value); ParcelWriter.finishObject(dest, start)
    }

    fun strings(dest: Parcel, id: Int, value: List<String>?) {
        if (value == null) return
        val start = ParcelWriter.beginObject(dest, id); dest.writeStringList(value); ParcelWriter.finishObject(dest, start)
    }

    fun ints(dest: Parcel, id: Int, value: List<Int>?) {
        if (value == null) return
        val start = ParcelWriter.beginObject(dest, id)
        // The count goes first, then each element, so the list [5, 7] writes 2, 5, 7 inside the
        // frame.
        dest.writeInt(value.size)
        for (v in value) dest.writeInt(v)
        ParcelWriter.finishObject(dest, start)
    }

    fun <T : Parcelable> typed(dest: Parcel, id: Int, value: List<T>?, flags: Int) {
        if (value == null) return
        val start = ParcelWriter.beginObject(dest, id); dest.writeTypedList(value); ParcelWriter.finishObject(dest, start)
    }
}
