package common

import android.app.PendingIntent

/** The outcome of connecting to Play services: [code] 0 is success; [pendingIntent], when set, lets the user resolve the error. */
class AuthPendingResult(@JvmField val code: Int, @JvmField val pendingIntent: PendingIntent?)
