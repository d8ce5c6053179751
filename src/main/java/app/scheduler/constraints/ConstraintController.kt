package app.scheduler.constraints

/** Decides from the latest tracked value of type [T] whether work with its constraint must wait ([isConstrained]). */
abstract class ConstraintController<T> {
    abstract fun currentValue(): T

    abstract fun isConstrained(value: T): Boolean

    fun isConstrained(): Boolean = isConstrained(currentValue())
}
