package app.view

import androidx.arch.core.util.Function
import app.callbacks.DispatchingHandler

/** Presents a handler's apply as a Function for future transformations (kind 1). */
class FunctionAdapter2(val kind: Int, val handler: DispatchingHandler) : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? = handler.apply(input)
}
