/*
 * Runs one of several jobs picked by the integer code given at construction. Code 0 clears stored
 * preferences and restarts at MobileNumberActivity in a fresh task. Code 1, on API 33 and above,
 * applies stored locale tags when none are set and then enables AppLocalesMetadataHolderService,
 * whose enabled state stops that work from repeating; on every API level it then sets m.n.a0. Code
 * 2 queues a code-3 instance on a new executor, and code 3 and unknown codes run the else branch.
 */
package com.torlano.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.torlano.ui.MobileNumberActivity
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import storage.PermissionChecker
import storage.PreferenceStore

class BackgroundTask(
    private val context: Context,
    private val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            TASK_TYPE_INIT_MSG_CLEANER -> {
                // The application context is used so the new activity is not tied to whichever
                // component created this task; the !! throws NullPointerException if it is null.
                val safeContext = context.applicationContext!!
                // Clear all stored preferences
                val sharedPrefs = PreferenceStore(safeContext)
                sharedPrefs.preferences().edit().clear().apply()

                // Send the user back to the mobile number screen in a fresh task
                val intent = Intent(safeContext, MobileNumberActivity::class.java)
                // NEW_TASK is required when starting an activity from a non-Activity context, and
                // CLEAR_TASK removes every activity already in that task so Back cannot return to
                // screens that relied on the cleared preferences.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                safeContext.startActivity(intent)
            }
            TASK_TYPE_ENFORCE_LOCALE -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val componentName = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    val packageManager = context.packageManager
                    val isEnabled = packageManager.getComponentEnabledSetting(componentName)

                    // The component starts in its default state, which is not ENABLED, so the
                    // first run does the locale work and the enable call below makes later runs
                    // skip it.
                    if (isEnabled != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // Fetch current app locales from the first live delegate's locale service
                        val appLocales = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            var localeManager: Any? = null
                            val iterator = d1.a_2(m.n.b0)
                            while (iterator.hasNext()) {
                                // A reference whose target is gone, or a delegate whose f0 is
                                // null, is skipped; the first delegate with a non-null f0 supplies
                                // the service.
                                val delegate = (iterator.next() as WeakReference<*>).get() as m.n? ?: continue
                                val delegateContext = (delegate as m.z_2).f0 ?: continue
                                localeManager = delegateContext.getSystemService(Context.LOCALE_SERVICE)
                                break
                            }
                            if (localeManager != null) {
                                i3.e(i3.f_2(m.m_2.a(localeManager)))
                            } else {
                                i3.e.b
                            }
                        } else {
                            m.n.X ?: i3.e.b
                        }

                        // If the app locales are empty, apply the stored locales
                        if (appLocales.a.a.isEmpty()) {
                            val systemLocale = PermissionChecker.readLocaleTags(context)
                            val lm = context.getSystemService(Context.LOCALE_SERVICE)
                            if (lm != null) {
                                m.m_2.b(lm, m.l_2.a(systemLocale))
                            }
                        }

                        // DONT_KILL_APP keeps the running process alive while the component state
                        // changes.
                        packageManager.setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
                // This runs on every path of the branch, including below API 33 and when the
                // component was already enabled.
                m.n.a0 = true
            }
            TASK_TYPE_COLLECT_DEVICE_INFO -> {
                // With a core size of 0 and a maximum of 1, the pool starts one thread for the
                // queued task, and a keep-alive of 0 lets that thread end once the queue is empty.
                val executor = ThreadPoolExecutor(
                    0, 1, 0L,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue()
                )
                executor.execute(BackgroundTask(context, TASK_TYPE_REPORT_SECURE_INFO))
            }
            else -> {
                val deviceInfo = t.a_2(1)
                z5.c_2.t(
                    context,
                    deviceInfo,
                    z5.c_2.a_3,
                    false
                )
            }
        }
    }

    companion object {
        const val TASK_TYPE_INIT_MSG_CLEANER = 0
        const val TASK_TYPE_ENFORCE_LOCALE = 1
        const val TASK_TYPE_COLLECT_DEVICE_INFO = 2
        const val TASK_TYPE_REPORT_SECURE_INFO = 3
    }
}
