package com.google.android.gms.internal.measurement

/** A failed request to the service, with its error [code]. */
class ac_2(message: String?, @JvmField val code: Int, cause: Throwable?) : Exception(message, cause)
