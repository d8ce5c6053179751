package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions

/** Which platform features this device offers. */
object SdkLevel {
    /**
     * Whether the device's S extension level is at least version. Extension levels exist from
     * API 30; older devices have none.
     */
    @JvmStatic
    fun isExtensionAtLeast(version: Int): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) >= version
}
