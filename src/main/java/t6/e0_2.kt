package t6

import androidx.tracing.Trace
import com.google.common.base.Strings
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

object e0_2 {
    /** Suspends until [scope]'s channel is closed or cancelled, then runs [onClose]. */
    @JvmStatic
    suspend fun e(scope: ProducerScope<*>, onClose: () -> Any?) {
        scope.awaitClose { onClose() }
    }

    /** Whether app tracing is on, so trace sections are recorded. */
    @JvmStatic
    fun w(): Boolean = Trace.isEnabled()

    /** [label] cut to the 127 characters that a trace section name may have. */
    @JvmStatic
    fun H(label: String): String = if (label.length <= 127) label else label.substring(0, 127)

    /** [template] with its %s replaced by [arg], as a check's failure message. */
    @JvmStatic
    fun y(template: String, arg: Int): String = Strings.lenientFormat(template, arg)
}
