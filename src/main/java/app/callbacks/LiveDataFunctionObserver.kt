/*
 * Turns a one-argument function into a LiveData Observer that passes every changed value straight
 * to that function. Each constructor stores its function and records a kind tag. Equality and
 * hashing go only by the wrapped function, so two wrappers around the same function count as the
 * same observer.
 */
package app.callbacks

import androidx.lifecycle.Observer
import app.flow.OtpRetryAction
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver : Observer<Any?>, FunctionAdapter {

    val kind: Int
    val function: (Any?) -> Any?

    constructor(function: OtpRetryAction) {
        kind = 0
        this.function = function
    }

    /**
     * The marker's value is never read; passing any byte only picks kind 2 instead of kind 0 for
     * the same OtpRetryAction.
     */
    constructor(function: OtpRetryAction, marker: Byte) {
        kind = 2
        this.function = function
    }

    constructor(function: BankAccountsObserver) {
        kind = 1
        this.function = function
    }

    constructor(function: StatementResultHandler) {
        kind = 3
        this.function = function
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two wrappers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            val otherFunc = other.getFunctionDelegate()

            return function == otherFunc
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()
}
