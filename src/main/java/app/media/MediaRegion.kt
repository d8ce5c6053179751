package app.media

import android.os.Parcel
import android.os.Parcelable

/** One point of a [MediaSequence]: [x], [y] and the [command] that reaches it (move or line). */
class MediaRegion(@JvmField val x: Float, @JvmField val y: Float, @JvmField val command: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(x)
        dest.writeFloat(y)
        dest.writeInt(command)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaRegion> = object : Parcelable.Creator<MediaRegion> {
            override fun createFromParcel(source: Parcel): MediaRegion =
                MediaRegion(source.readFloat(), source.readFloat(), source.readInt())

            override fun newArray(size: Int): Array<MediaRegion?> = arrayOfNulls(size)
        }
    }
}
