package compat

/** Parcel reads that work alike on every API level: androidx.core's ParcelCompat. */
typealias ParcelReads = androidx.core.os.ParcelCompat
