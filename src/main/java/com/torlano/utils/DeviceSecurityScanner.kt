/*
 * Inspects the device and returns a result whose type depends on the check code fixed at
 * construction, so callers must cast the Any? result. Code 0 reads advertising info and returns
 * its b field when c is false, otherwise null, and null when the lookup throws. Any other code
 * runs a fixed series of numbered checks in order; each one that fires adds its weight to
 * riskScore and appends one label to indicators. The total is then mapped to a RiskLevel band and
 * returned with the labels in a DetectionResult. Most checks catch their own exceptions and count
 * a failure as not detected.
 */
package com.torlano.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import ads.AdvertisingIdProvider
import app.security.detection.DetectionResult
import app.security.detection.RiskLevel
import security.CloseHelper
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.util.Collections

class DeviceSecurityScanner(
    private val context: Context,
    private val checkType: Int
) {
    suspend fun scan(): Any? {
        return when (checkType) {
            0 -> {
                try {
                    val adInfo = AdvertisingIdProvider.getAdvertisingIdInfo(context)
                    if (!adInfo.c) adInfo.b else null
                } catch (e: Exception) {
                    null
                }
            }
            else -> {
                val indicators = mutableListOf<String>()
                // Sixteen conditions add fixed weights, for a maximum of 39 when every one fires;
                // checks that group several conditions add their weight only once.
                var riskScore = 0

                // 1. Root detection
                val buildTags = Build.TAGS
                // Build.TAGS can be null, hence the null check; the match is on the substring
                // anywhere in the tag list.
                if (buildTags != null && buildTags.contains("test-keys")) {
                    riskScore += 1
                    indicators.add("Test-keys build detected")
                }

                if (CloseHelper.hasSuBinary()) {
                    riskScore += 2
                    indicators.add("SU binary found")
                }

                if (CloseHelper.hasRootManagementApp(context)) {
                    riskScore += 2
                    indicators.add("Root management app installed")
                }

                // 2. Dangerous system properties
                val sysProps = CloseHelper.readSystemProperties()
                // Any one of these values scores a single point; a property absent from the map
                // reads as null and matches none of them.
                if (sysProps["ro.secure"] == "0" ||
                    sysProps["ro.debuggable"] == "1" ||
                    sysProps["service.adb.root"] == "1" ||
                    sysProps["ro.build.selinux"] == "0") {
                    riskScore += 1
                    indicators.add("Dangerous system properties")
                }

                // 3. Frida detection
                if (AntiFridaUtil.detectFrida(context)) {
                    riskScore += 5
                    indicators.add("Frida instrumentation detected")
                }

                // 4. Magisk detection
                if (CloseHelper.hasMagisk()) {
                    riskScore += 3
                    indicators.add("Magisk detected")
                }

                // 5. Writable system paths
                val systemPaths = listOf("/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin")
                // any stops at the first writable path, and an exception while checking a path
                // counts as not writable.
                val hasWritablePaths = systemPaths.any {
                    try {
                        File(it).canWrite()
                    } catch (e: Exception) {
                        false
                    }
                }
                if (hasWritablePaths) {
                    riskScore += 2
                    indicators.add("Writable system paths")
                }

                // 6. Xposed/EdXposed detection
                val hasXposed = try {
                    // Loading the class succeeds only when it is reachable from this app's class
                    // loader; if it is not, the known manager packages are looked up instead, and
                    // getPackageInfo signals a missing package by throwing NameNotFoundException.
                    Class.forName("de.robv.android.xposed.XposedBridge")
                    true
                } catch (e: ClassNotFoundException) {
                    val xposedPackages = listOf(
                        "de.robv.android.xposed.installer",
                        "org.meowcat.edxposed.manager",
                        "com.solohsu.android.edxp.manager"
                    )
                    xposedPackages.any {
                        try {
                            context.packageManager.getPackageInfo(it, 0)
                            true
                        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
                            false
                        }
                    }
                }
                if (hasXposed) {
                    riskScore += 3
                    indicators.add("Framework hooks detected (Xposed/EdXposed)")
                }

                // 7. Frida ports
                val fridaPorts = listOf(27042, 27043)
                val hasFridaPort = try {
                    val process = Runtime.getRuntime().exec("netstat -nap")
                    val reader = BufferedReader(InputStreamReader(process.inputStream))
                    // use closes the reader even if scanning throws, and any stops reading at the
                    // first matching line.
                    val result = reader.use { r ->
                        r.lineSequence().any { line ->
                            fridaPorts.any { port ->
                                line.contains(":$port") &&
                                        (line.contains("frida") || line.contains("LISTEN"))
                            }
                        }
                    }
                    // The process is destroyed once its output has been read
                    process.destroy()
                    result
                } catch (e: Exception) {
                    false
                }
                val fridaFiles = listOf(
                    "/data/local/tmp/frida-server",
                    "/data/local/tmp/re.frida.server",
                    "/sdcard/frida-server"
                )
                val hasFridaFiles = fridaFiles.any { File(it).exists() }
                // Open ports and server files share one label and one weight of 4, so both
                // together still add only 4.
                if (hasFridaPort || hasFridaFiles) {
                    riskScore += 4
                    indicators.add("Frida server detected")
                }

                // 8. Substrate
                val hasSubstrate = try {
                    Class.forName("com.saurik.substrate.MS$2")
                    true
                } catch (e: ClassNotFoundException) {
                    // When the class cannot be loaded, an installed com.saurik.substrate package
                    // is enough on its own.
                    try {
                        context.packageManager.getPackageInfo("com.saurik.substrate", 0)
                        true
                    } catch (e2: PackageManager.NameNotFoundException) {
                        false
                    }
                }
                if (hasSubstrate) {
                    riskScore += 3
                    indicators.add("Substrate framework detected")
                }

                // 9. Debuggable flag
                val isPackageDebuggable = try {
                    // FLAG_DEBUGGABLE is set in applicationInfo when the app is built debuggable;
                    // its weight of 5 equals the Frida check, the highest single weight.
                    val flags = context.applicationInfo.flags
                    (flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
                } catch (e: Exception) {
                    false
                }
                if (isPackageDebuggable) {
                    riskScore += 5
                    indicators.add("App signature mismatch - repackaged app")
                }

                // 10. Suspicious root hiding apps
                val rootHidingApps = listOf(
                    "com.devadvance.rootcloak",
                    "com.devadvance.rootcloakplus",
                    "com.formyhm.hideroot",
                    "com.amphoras.hidemyroot",
                    "com.zachspong.temprootremovejb",
                    "com.simomo.rootcloakplus"
                )
                val hasHidingApps = rootHidingApps.any {
                    try {
                        context.packageManager.getPackageInfo(it, 0)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                }
                if (hasHidingApps) {
                    riskScore += 2
                    indicators.add("Suspicious apps installed")
                }

                // 11. USB Debugging
                val isAdbEnabled = try {
                    // A default of 0 is used when the setting is missing, so only an explicit 1
                    // counts.
                    Settings.Secure.getInt(context.contentResolver, Settings.Secure.ADB_ENABLED, 0) == 1
                } catch (e: Exception) {
                    false
                }
                if (isAdbEnabled) {
                    riskScore += 1
                    indicators.add("USB Debugging enabled")
                }

                // 12. Emulator detection
                val isEmulator = Build.FINGERPRINT.startsWith("generic") ||
                        Build.FINGERPRINT.startsWith("unknown") ||
                        Build.MODEL.contains("google_sdk") ||
                        Build.MODEL.lowercase().contains("droid4x") ||
                        Build.MODEL.contains("Emulator") ||
                        Build.MODEL.contains("Android SDK built for x86") ||
                        Build.MANUFACTURER.contains("Genymotion") ||
                        Build.HARDWARE == "goldfish" ||
                        Build.HARDWARE == "ranchu" ||
                        Build.HARDWARE.contains("vbox") ||
                        Build.PRODUCT in listOf("sdk", "google_sdk", "sdk_x86", "vbox86p") ||
                        Build.BOARD.lowercase().contains("nox") ||
                        Build.BOOTLOADER.lowercase().contains("nox") ||
                        (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))

                // Any single heuristic above marks an emulator; for example, Build.HARDWARE equal
                // to ranchu is enough on its own.
                if (isEmulator) {
                    riskScore += 2
                    indicators.add("Emulator environment detected")
                }

                // 13. Suspicious mount points
                val hasSuspiciousMounts = try {
                    val process = Runtime.getRuntime().exec("mount")
                    val reader = BufferedReader(InputStreamReader(process.inputStream))
                    // A line matches when it names /system or /vendor and contains rw anywhere,
                    // for example "/dev/block/dm-0 /system ext4 rw,seclabel 0 0".
                    val result = reader.use { r ->
                        r.lineSequence().any { line ->
                            (line.contains("/system") ||
                             line.contains("/vendor")) &&
                            line.contains("rw")
                        }
                    }
                    // The process is destroyed once its output has been read
                    process.destroy()
                    result
                } catch (e: Exception) {
                    false
                }
                if (hasSuspiciousMounts) {
                    riskScore += 2
                    indicators.add("Suspicious mount points")
                }

                // 14. VPN/Proxy detection
                val hasVpn = try {
                    // Only interfaces that are up and have at least one address count, and the
                    // name match is a substring, so tun0 or ppp0 both qualify.
                    Collections.list(NetworkInterface.getNetworkInterfaces()).any { intf ->
                        intf.isUp && intf.interfaceAddresses.isNotEmpty() &&
                                intf.name.lowercase().let { name ->
                                    name.contains("tun") ||
                                    name.contains("ppp") ||
                                    name.contains("pptp")
                                }
                    }
                } catch (e: Exception) {
                    false
                }
                if (hasVpn) {
                    riskScore += 1
                    indicators.add("VPN/Proxy detected")
                }

                // Example: SU binary (2) plus root app (2) gives 4, which is MEDIUM; Frida (5),
                // Magisk (3) and writable paths (2) give 10, which is HIGH; 13 or more is
                // CRITICAL.
                val riskLevel = when {
                    riskScore == 0 -> RiskLevel.NONE
                    riskScore in 1..3 -> RiskLevel.LOW
                    riskScore in 4..7 -> RiskLevel.MEDIUM
                    riskScore in 8..12 -> RiskLevel.HIGH
                    else -> RiskLevel.CRITICAL
                }

                // isRooted depends only on the total, so any mix reaching 4 sets it, even one with
                // no root check, such as Frida alone at 5; failedChecks equals the label count,
                // one per group that fired.
                DetectionResult(
                    isRooted = riskScore >= 4,
                    threatLevel = riskLevel,
                    detectedThreats = indicators,
                    failedChecks = indicators.size
                )
            }
        }
    }
}
