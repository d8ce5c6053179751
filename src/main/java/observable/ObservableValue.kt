package observable

/** A value that observers watch; update sets it and tells them. */
interface ObservableValue<T> {
    fun update(value: T)
}
