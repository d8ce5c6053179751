package app.coroutines

/** An element of a CoroutineContext, which is itself a context holding only this element. */
public interface CoroutineContextElement : CoroutineContext {
  /** The key this element is stored under. */
  public val key: ContextKey<*>
}
