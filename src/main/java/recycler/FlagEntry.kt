package recycler

import androidx.core.util.Pools
import app.util.FlagCallback

/**
 * What is kept about one item view across a layout pass: flag bits (1 pending, 4 pre, 8 post) and
 * the pre- and post-layout records.
 */
class FlagEntry {
    @JvmField
    var flags = 0

    @JvmField
    var preInfo: FlagCallback? = null

    @JvmField
    var postInfo: FlagCallback? = null

    companion object {
        @JvmField
        val pool = Pools.SimplePool<FlagEntry>(20)

        /** A pooled entry, or a new one when the pool is empty. */
        @JvmStatic
        fun obtain(): FlagEntry = pool.acquire() ?: FlagEntry()
    }
}
