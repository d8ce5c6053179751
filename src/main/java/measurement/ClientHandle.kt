package measurement

import android.os.IBinder

/** The connection to the measurement service: its binder. */
class ClientHandle(@JvmField val binder: IBinder)
