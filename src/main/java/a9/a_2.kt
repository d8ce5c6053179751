package a9

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Base of the hash functions; its companion holds two helpers that the app calls statically. */
abstract class a_2 {
    companion object {
        /** The dimension resource [resId] of [context] in pixels. */
        @JvmStatic
        fun A(context: Context, resId: Int): Float = context.resources.getDimension(resId)

        /**
         * Runs [block] in [context] for the suspended caller [completion]: returns the block's
         * result, or the suspend marker when it suspends (the caller is then resumed with it).
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun a(context: CoroutineContext, block: Any, completion: Continuation<*>): Any? {
            val run: suspend () -> Any? = { withContext(context, block as suspend CoroutineScope.() -> Any?) }
            return run.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
        }
    }
}
