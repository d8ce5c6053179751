package io.sentry.android.core.internal.util

/** Reads the device's CPU cores' top frequencies; c is the one instance. The served CpuInfoUtils does the reading. */
class d_2 private constructor() {
    /** The max frequency of each core in MHz, read once and then kept. */
    fun a(): List<Int> = CpuInfoUtils.getInstance().readMaxFrequencies()

    companion object {
        @JvmField
        val c = d_2()
    }
}
