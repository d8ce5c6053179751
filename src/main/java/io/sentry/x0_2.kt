package io.sentry

import io.sentry.protocol.SentryId
import io.sentry.protocol.User
import io.sentry.protocol.d0_2
import io.sentry.protocol.s_2

/**
 * The project's view of a Sentry scope. Tags, extras, user, level, screen and replay id go to the
 * SDK scope it wraps; the transaction ([i1_2]) and the propagation context ([l_2]) are the project's
 * own and are kept here.
 */
class x0_2(private val scope: IScope) {
    private var transaction: i1_2? = null
    private val propagationContext = l_2().also {
        it.W = s_2(scope.propagationContext.traceId.toString())
        it.Y = c_2()
    }

    /** Sets the tag [key]. */
    fun o(key: String, value: String) {
        scope.setTag(key, value)
    }

    /** Sets the extra [key]. */
    fun A(key: String, value: String) {
        scope.setExtra(key, value)
    }

    /** Sets the user; only the id ([d0_2.W]) is carried. */
    fun l(user: d0_2?) {
        scope.user = if (user == null) null else User().also { it.id = user.W }
    }

    /** Sets the level of the events captured with this scope. */
    fun r(level: SentryLevel?) {
        scope.level = level
    }

    /** Sets the current screen. */
    fun B(screen: String?) {
        scope.screen = screen
    }

    /** The current screen. */
    fun J(): String? = scope.screen

    /** Sets the replay id. */
    fun g(replayId: s_2) {
        scope.replayId = SentryId(replayId.toString())
    }

    /** The replay id, [s_2.W] when there is none. */
    fun x(): s_2 {
        val id = scope.replayId
        return if (id == SentryId.EMPTY_ID) s_2.W else s_2(id.toString())
    }

    /** Binds [transaction] to this scope. */
    fun setTransaction(transaction: i1_2?) {
        this.transaction = transaction
    }

    /** Unbinds the transaction. */
    fun s() {
        transaction = null
        scope.clearTransaction()
    }

    /** Runs [callback] with the bound transaction, or with null when there is none. */
    fun K(callback: k3_2) {
        callback.b(transaction)
    }

    /** The propagation context. */
    fun y(): l_2 = propagationContext

    /** Runs [callback] with the propagation context and returns the context. */
    fun I(callback: m3_2): l_2 {
        synchronized(propagationContext) {
            callback.f(propagationContext)
        }
        return propagationContext
    }
}
