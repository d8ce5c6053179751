@file:Suppress("INVISIBLE_REFERENCE")

package b7

import androidx.work.Configuration
import androidx.work.impl.utils.checkContentUriTriggerWorkerLimits

object h_2 {
    /** Throws when enqueuing [chain] would pass the configuration's limit of content-URI workers. */
    @JvmStatic
    fun a(database: t6.WorkDatabaseHandle, configuration: Configuration, chain: t6.v_2) {
        checkContentUriTriggerWorkerLimits(database.a, configuration, chain.continuation)
    }
}
