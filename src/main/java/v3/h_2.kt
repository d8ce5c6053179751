package v3

import androidx.datastore.core.DataMigration

object h_2 {
    /**
     * Applies, in one update of [api], each of [migrations] that says it should migrate the data,
     * then cleans up the applied ones. A clean-up that fails doesn't stop the others; the first
     * failure is thrown at the end with the later ones suppressed in it.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun a(migrations: List<*>, api: n0_2) {
        val cleanUps = mutableListOf<suspend () -> Unit>()
        api.updateData { startingData ->
            var data = startingData
            for (migration in migrations as List<DataMigration<Any?>>) {
                if (migration.shouldMigrate(data)) {
                    cleanUps.add { migration.cleanUp() }
                    data = migration.migrate(data)
                }
            }
            data
        }
        var failure: Throwable? = null
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (t: Throwable) {
                if (failure == null) failure = t else failure.addSuppressed(t)
            }
        }
        failure?.let { throw it }
    }
}
