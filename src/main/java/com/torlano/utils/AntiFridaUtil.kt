package com.torlano.utils

import io.sentry.android.core.q0_2
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Detects hooking frameworks (Frida, Xposed) using 5 independent detection layers.
 */
object AntiFridaUtil {
    /*
     * Purpose: Entry point that runs all detection layers on a background thread with a 2s timeout.
     */
    // Public entry point: runs all detection layers on a pooled thread with timeout
    fun detectFrida(context: android.content.Context): Boolean {
        // A new single-thread executor is created for each call. shutdownNow in finally interrupts
        // a check that is still running after the timeout.
        val executor = Executors.newSingleThreadExecutor()
        val future: Future<Boolean> = executor.submit<Boolean> {
            runDetection()
        }
        // Any exception, including the 2 s timeout, yields false, so a slow or failing check never
        // counts as a detection.
        return try {
            // Wait up to 2 seconds for all checks to complete
            future.get(2, java.util.concurrent.TimeUnit.SECONDS) ?: false
        } catch (e: Exception) {
            // Timeout or failure: report as not detected
            q0_2.j("AntiFridaUtil", "DetectFrida timed out or failed: ${e.message}")
            false
        } finally {
            executor.shutdownNow()
        }
    }

    /*
     * Purpose: Convenience method to run all defined anti-Frida checks synchronously.
     */
    @JvmStatic
    fun runDetection(): Boolean {
        val checks = mutableListOf<Pair<String, Boolean>>()

        // runCatching also catches errors from the native call, such as a missing symbol, and
        // treats them as not detected.
        val nativeResult: Boolean = runCatching {
            detectFridaNative()
        }.getOrElse {
            false
        }
        checks.add("native_port_maps_fd" to nativeResult)
        checks.add("process_list" to checkProcessList())
        checks.add("thread_names" to checkThreadNames())
        checks.add("hook_frameworks" to checkHookFrameworks())
        checks.add("debugger" to checkDebugger())
        // One positive layer is enough. All layers still run, so the log names every layer that
        // fired.
        val detected = checks.any { it.second }
        if (detected) {
            val reasons = checks.filter { it.second }.map { it.first }
            q0_2.j(TAG, "Frida/hook detected via: $reasons")
        }
        return detected
    }

    /*
     * Purpose: Scans the process list (ps -A) for known Frida-related process names via subprocesses.
     */
    // Layer 1: Scan the process list (ps -A) for Frida processes
    private fun checkProcessList(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec("ps -A")
            // Stderr is drained on a daemon thread so a full error pipe cannot stall ps while
            // stdout is read. The daemon flag keeps this thread from holding the app alive.
            Thread {
                process!!.errorStream.use {
                    it.readBytes()
                }
            }.apply {
                isDaemon = true
            }.start()
            process.inputStream.bufferedReader(Charsets.UTF_8).use {
                it.lineSequence().any {
                    val lower = it.lowercase(Locale.ROOT)
                    lower.contains("frida") ||
                        lower.contains("re.frida") ||
                        lower.contains("linjector") ||
                        lower.contains("frida-server")
                }
            }
        } catch (e: Exception) {
            // Process listing failed: treat as not detected and rely on the other checks.
            false
        } finally {
            // Runs on every path, including an early match, so ps does not linger.
            process?.destroy()
        }
    }

    /*
     * Purpose: Inspects running threads for names commonly used by Frida (e.g., gum-js-loop).
     */
    // Layer 2: Check thread names for Frida signatures
    private fun checkThreadNames(): Boolean {
        val suspiciousThreads = listOf(
            "gum-js-loop",
            "frida",
            "gmain",
            "gdbus",
            "linjector"
        )
        try {
            val threadSet = java.lang.Thread.getAllStackTraces().keys
            for (t in threadSet) {
                // Thread names are lowercased, so matching ignores case. Any exception while
                // listing threads gives false.
                var name = t.name.lowercase(Locale.ROOT)
                if (suspiciousThreads.any { sus ->
                        name.contains(sus)
                    }) {
                    return true
                }
            }
        } catch (e: Exception) {
            // Ignore
        }
        return false
    }

    /*
     * Purpose: Attempts to load classes associated with common Xposed/Substrate hooking frameworks.
     */
    // Layer 3: Look up classes of known hooking frameworks
    private fun checkHookFrameworks(): Boolean {
        val hookClasses = listOf(
            "de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XC.MethodHook",
            "com.saurik.substrate.MS",
            "org.meowcat.edxposed.manager",
            "io.va.exposed.XposedBridge"
        )
        // A class that loads means the framework is present in this process. Lookups stop at the
        // first hit.
        return hookClasses.any { className ->
            try {
                Class.forName(className)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /*
     * Purpose: Checks if a debugger is currently connected to the process.
     */
    // Layer 4: Check for debugger attachment
    private fun checkDebugger(): Boolean {
        return android.os.Debug.isDebuggerConnected()
    }

    // Layer 0: Native check
    @JvmStatic
    external fun detectFridaNative(): Boolean

    private const val TAG = "AntiFridaUtil"

    /**
     * The native library loads on first access to this object, before detectFridaNative can be
     * called. If the load fails, first use of the object throws.
     */
    init {
        System.loadLibrary("native-lib")
    }
}
