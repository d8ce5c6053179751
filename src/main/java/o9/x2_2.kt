package o9

import android.os.Bundle

/** Logs events of the measurement service [service] on its worker; [t] logs one event. */
class x2_2(private val service: r1_2) {
    fun t(origin: String, name: String, params: Bundle?) {
        service.b0.y(Runnable {
            service.a0.h0.d("Logging event", origin, name, params?.let { bundleText(it) } ?: "{}")
        })
    }

    private fun bundleText(bundle: Bundle): String =
        bundle.keySet().joinToString(prefix = "{", postfix = "}") { "$it=${bundle.get(it)}" }
}
