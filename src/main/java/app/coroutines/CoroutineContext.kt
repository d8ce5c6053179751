package app.coroutines

/**
 * An indexed set of elements, each stored under its own key. Contexts combine with plus, where
 * elements of the right side replace those of the left with the same key.
 */
public interface CoroutineContext {
  /** The element stored under key, or null. */
  public operator fun get(key: ContextKey<*>): CoroutineContextElement?

  /** Accumulates the elements from left to right, starting with initial. */
  public fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R): R

  /** This context with the elements of context added, replacing any with the same key. */
  public operator fun plus(context: CoroutineContext): CoroutineContext

  /** This context without the element stored under key. */
  public fun minusKey(key: ContextKey<*>): CoroutineContext
}
