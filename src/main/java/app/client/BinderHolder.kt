package app.client

import android.os.IInterface

/** A client connected to a remote service; getService gives the service's interface. */
interface BinderHolder {
    fun getService(): IInterface
}
