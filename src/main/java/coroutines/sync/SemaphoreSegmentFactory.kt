/*
 * Builds each p_2 exactly as SegmentFactory does, from id, previous p_2 and zero.
 */
package coroutines.sync

import coroutines.sync.p_2

object SemaphoreSegmentFactory : Function2<Long, p_2?, p_2> {
    override fun invoke(id: Long, prev: p_2?): p_2 = p_2(id, prev, 0)
}
