package m0

import android.content.Context
import android.os.Build
import security.CloseHelper as RootSigns

/** Quick root checks. */
object CloseHelper {
    /** Whether root files (an su binary, Magisk) are present. */
    @JvmStatic
    fun isRootedByFiles(): Boolean = RootSigns.hasSuBinary() || RootSigns.hasMagisk()

    /** Whether a root management app is installed. */
    @JvmStatic
    fun isRootedByPackages(context: Context): Boolean = RootSigns.hasRootManagementApp(context)

    /** Whether the build or the system properties show an insecure system. */
    @JvmStatic
    fun isRootedBySystem(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return true
        val props = RootSigns.readSystemProperties()
        return props["ro.secure"] == "0" || props["ro.debuggable"] == "1"
    }
}
