package x6

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.channels.ProducerScope

/** Listener of [controller]'s tracker: [a] sends whether the constraint is met to [scope]. */
class a_2(private val controller: b_2, private val scope: ProducerScope<Any?>) {
    fun a(state: Any?) {
        scope.channel.trySend(
            if (controller.isConstrained(state)) {
                androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet(controller.reason)
            } else {
                ConstraintsState.ConstraintsMet
            }
        )
    }
}
