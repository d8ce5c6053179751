package security

import android.content.Context
import android.content.pm.PackageManager
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/** Signs that the device is rooted. */
object CloseHelper {
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
        "/system/usr/we-need-root/su", "/system/app/Superuser.apk", "/data/local/su",
        "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"
    )

    private val rootApps = listOf(
        "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
        "com.noshufou.android.su", "com.thirdparty.superuser", "com.yellowes.su",
        "com.kingroot.kinguser", "com.kingo.root"
    )

    /** Whether an su binary or a superuser app file is on the device. */
    @JvmStatic
    fun hasSuBinary(): Boolean = suPaths.any {
        try {
            File(it).exists()
        } catch (e: SecurityException) {
            false
        }
    }

    /** Whether an app that manages root access is installed. */
    @JvmStatic
    fun hasRootManagementApp(context: Context): Boolean = rootApps.any {
        try {
            context.packageManager.getPackageInfo(it, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** The system properties as getprop lists them; empty when they cannot be read. */
    @JvmStatic
    fun readSystemProperties(): Map<String, String> {
        val props = HashMap<String, String>()
        try {
            val process = Runtime.getRuntime().exec("getprop")
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                val line = Regex("""\[(.*)]: \[(.*)]""")
                reader.lineSequence().forEach { text ->
                    line.matchEntire(text)?.let { props[it.groupValues[1]] = it.groupValues[2] }
                }
            }
        } catch (e: Exception) {
            // No getprop here: nothing is known.
        }
        return props
    }

    /** Whether Magisk's files or mount points are present. */
    @JvmStatic
    fun hasMagisk(): Boolean {
        val paths = listOf("/sbin/.magisk", "/cache/.disable_magisk", "/dev/.magisk.unblock", "/data/adb/magisk")
        if (paths.any { File(it).exists() }) return true
        return try {
            File("/proc/self/mounts").readLines().any { it.contains("magisk", ignoreCase = true) }
        } catch (e: Exception) {
            false
        }
    }
}
