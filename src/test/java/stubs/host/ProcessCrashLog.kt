// Stand-in for the part of a phone's process start that the host JVM lacks: Android sets a default
// uncaught-exception handler before it creates the Application, and the crash handlers that the app
// and its SDKs install hand each crash on to it. With none there, Crashlytics' handler ends the JVM
// once it has recorded a crash. This one logs the crash, as a phone's log shows it, and the run goes
// on. Surefire starts it before the first test (pom.xml, the listener property).
package stubs.host

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

class ProcessCrashLog : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("FATAL EXCEPTION: ${thread.name}")
                e.printStackTrace()
            }
        }
    }
}
