package app.coroutines

/** The key under which an element of type E is stored in a CoroutineContext. */
public interface ContextKey<E : CoroutineContextElement>
