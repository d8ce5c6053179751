/*
 * Runs h_2.a against fakes: Store implements n0_2 by applying each transform to its own data and
 * counting the calls, and Append is a DataMigration with a fixed shouldMigrate answer, a migrate
 * that appends its suffix, and a cleanUp that records it ran and may throw.
 */
package v3

import androidx.datastore.core.DataMigration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** h_2.a: the migrations that want to run change the data in one update, then all clean up. */
class MigrationsTest {
    private class Store(var data: Any?) : n0_2 {
        var updates = 0
        override suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
            updates++
            data = transform(data)
            return data
        }
    }

    private class Append(private val suffix: String, private val wanted: Boolean, private val cleanUpFails: Boolean = false) :
        DataMigration<Any?> {
        var cleanedUp = false
        override suspend fun shouldMigrate(currentData: Any?) = wanted
        override suspend fun migrate(currentData: Any?): Any? = "$currentData$suffix"
        override suspend fun cleanUp() {
            cleanedUp = true
            // The flag is set before the throw, so cleanedUp also records a clean-up that failed.
            if (cleanUpFails) throw IllegalStateException("clean-up $suffix")
        }
    }

    @Test
    fun wantedMigrationsRunInOrderAndCleanUp() = runBlocking {
        val first = Append("-1", true)
        val skipped = Append("-2", false)
        val third = Append("-3", true)
        val store = Store("v")
        h_2.a(listOf(first, skipped, third), store)
        // Only the wanted suffixes, in list order, are expected: "v" + "-1" + "-3"; the skipped
        // migration is not expected to be cleaned up.
        assertEquals("v-1-3", store.data)
        assertEquals(1, store.updates)
        assertEquals(listOf(true, false, true), listOf(first.cleanedUp, skipped.cleanedUp, third.cleanedUp))
    }

    @Test
    fun everyCleanUpRunsAndTheFirstFailureIsThrown() = runBlocking {
        val first = Append("-1", true, cleanUpFails = true)
        val second = Append("-2", true, cleanUpFails = true)
        // The !! makes the test fail if nothing was thrown.
        val failure = runCatching { h_2.a(listOf(first, second), Store("v")) }.exceptionOrNull()!!
        assertEquals("clean-up -1", failure.message)
        // The second clean-up's failure is expected as a suppressed exception of the first.
        assertEquals(1, failure.suppressed.size)
        assertEquals(true, second.cleanedUp)
    }
}
