package io.sentry.android.core

import androidx.core.app.FrameMetricsAggregator
import io.sentry.util.d_2

/** Makes a value on first use; tag [V] 10 makes the frame metrics aggregator of the frames tracker. */
class a_2(@JvmField val V: Int) : d_2 {
    override fun d(): Any? = when (V) {
        else -> FrameMetricsAggregator()
    }
}
