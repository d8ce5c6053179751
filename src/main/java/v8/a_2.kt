package v8

import android.os.IBinder

/** The binder interface of a remote service: calls go to binder, with descriptor as their token. */
open class a_2(binder: IBinder, descriptor: String) :
    com.google.android.gms.internal.measurement.k6_2(binder, descriptor, 0)
