/*
 * Wraps a single-argument function so it can be registered as an androidx Observer, and also
 * exposes that function through Kotlin's FunctionAdapter interface. A value delivered through
 * onChanged is handed straight to the function, and whatever the function returns is dropped.
 * Equality and hashing both come from the wrapped function rather than from the adapter instance,
 * so two adapters built around the same function count as the same observer wherever observers are
 * looked up with equals and hashCode. Every member stores or branches on the integer kind, yet
 * every branch does the same work, so kind never changes behaviour. No state is shared between
 * instances and no call order is required.
 */
package app.aadhaar

import androidx.lifecycle.Observer

/** Adapts a plain function to a LiveData [Observer], comparing equal by the wrapped function. */
class FunctionObserver(val kind: Int, val function: (Any?) -> Any?) : Observer<Any?>,
    kotlin.jvm.internal.FunctionAdapter {
    /**
     * The observed source calls this with each new value, and that value may be null because the
     * type parameter is Any?.
     */
    override fun onChanged(value: Any?) {
        // Any kind, including negative numbers or numbers above 27, reaches a branch that invokes
        // the function exactly once; for example, kind 40 falls through to else and behaves the
        // same as kind 0.
        when (kind) {
            // The function's return value is discarded because onChanged returns Unit.
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            6 -> function.invoke(value)
            7 -> function.invoke(value)
            8 -> function.invoke(value)
            9 -> function.invoke(value)
            10 -> function.invoke(value)
            11 -> function.invoke(value)
            12 -> function.invoke(value)
            13 -> function.invoke(value)
            14 -> function.invoke(value)
            15 -> function.invoke(value)
            16 -> function.invoke(value)
            17 -> function.invoke(value)
            18 -> function.invoke(value)
            19 -> function.invoke(value)
            20 -> function.invoke(value)
            21 -> function.invoke(value)
            22 -> function.invoke(value)
            23 -> function.invoke(value)
            24 -> function.invoke(value)
            25 -> function.invoke(value)
            26 -> function.invoke(value)
            27 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    /**
     * Equality ignores kind entirely, so an adapter with kind 3 and one with kind 9 wrapping the
     * same function are equal.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            // The other object must be both an Observer and a FunctionAdapter, so a plain Observer
            // without the adapter interface never compares equal, even if it runs the same code.
            // Once both checks pass, the result rests on the wrapped function's own equals applied
            // to the other side's delegate.
            0 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            1 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            2 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            3 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            4 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            5 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            6 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            7 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            8 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            9 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            10 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            11 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            12 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            13 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            14 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            15 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            16 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            17 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            18 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            19 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            20 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            21 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            22 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            23 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            24 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            25 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            26 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            27 -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
            else -> return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate
        }
    }

    /**
     * Supplies the function that equals on other adapters compares against, which is how this
     * class and other FunctionAdapter observers can recognise each other.
     */
    override fun getFunctionDelegate(): Function<*> {
            // Every branch returns the same stored function, so the delegate never depends on
            // kind.
            when (kind) {
                // The stored function itself is returned, so what other adapters compare with is
                // exactly what this instance invokes.
                0 -> return function
                1 -> return function
                2 -> return function
                3 -> return function
                4 -> return function
                5 -> return function
                6 -> return function
                7 -> return function
                8 -> return function
                9 -> return function
                10 -> return function
                11 -> return function
                12 -> return function
                13 -> return function
                14 -> return function
                15 -> return function
                16 -> return function
                17 -> return function
                18 -> return function
                19 -> return function
                20 -> return function
                21 -> return function
                22 -> return function
                23 -> return function
                24 -> return function
                25 -> return function
                26 -> return function
                27 -> return function
                else -> return function
            }
    }

    /**
     * This must stay in step with equals. Because equality is decided by the wrapped function,
     * hashing only that function gives equal adapters equal hashes, as long as the function keeps
     * the usual equals and hashCode contract.
     */
    override fun hashCode(): Int {
        when (kind) {
            // Kind is left out of the hash for the same reason it is left out of equals; mixing it
            // in would let two equal adapters hash differently.
            0 -> return function.hashCode()
            1 -> return function.hashCode()
            2 -> return function.hashCode()
            3 -> return function.hashCode()
            4 -> return function.hashCode()
            5 -> return function.hashCode()
            6 -> return function.hashCode()
            7 -> return function.hashCode()
            8 -> return function.hashCode()
            9 -> return function.hashCode()
            10 -> return function.hashCode()
            11 -> return function.hashCode()
            12 -> return function.hashCode()
            13 -> return function.hashCode()
            14 -> return function.hashCode()
            15 -> return function.hashCode()
            16 -> return function.hashCode()
            17 -> return function.hashCode()
            18 -> return function.hashCode()
            19 -> return function.hashCode()
            20 -> return function.hashCode()
            21 -> return function.hashCode()
            22 -> return function.hashCode()
            23 -> return function.hashCode()
            24 -> return function.hashCode()
            25 -> return function.hashCode()
            26 -> return function.hashCode()
            // This is the last numbered case; kinds outside 0 to 27 take the else branch, which
            // returns the same hash.
            27 -> return function.hashCode()
            else -> return function.hashCode()
        }
    }
}
