/*
 * A MediaItem that holds a level and a list of bounds, with value equality over id, bounds and
 * level, and a shared ParcelCreator for reading.
 */
package app.media

import android.os.Parcelable
import app.parcel.ParcelCreator

class RegionList : MediaItem {
    constructor(id: Int, level: Int, bounds: List<*>) : super(id) {
        this.level = level
        this.bounds = bounds
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegionList) return false
        val regionList = other
        val i = regionList.id
        // Two lists compare equal by element, so separate list instances with the same contents
        // still match.
        return id == i && bounds == regionList.bounds && level == regionList.level
    }

    override fun hashCode(): Int {
        // Leaves id out of the hash but uses a subset of the fields equals checks, so equal
        // objects still hash alike; for example, a bounds hash of 5 and level 2 give 157.
        return 31 * bounds.hashCode() + level
    }

    @JvmField
    val level: Int

    @JvmField
    val bounds: List<*>

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<RegionList> =
            ParcelCreator(26) as Parcelable.Creator<RegionList>
    }
}
