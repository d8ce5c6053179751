package common

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtilLight

object PackageChecker {
    /** Whether Play services may be being installed or updated right now (an install session for it is open). */
    @JvmStatic
    fun isServiceUpdating(context: Context): Boolean =
        GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, ConnectionResult.SERVICE_MISSING)
}
