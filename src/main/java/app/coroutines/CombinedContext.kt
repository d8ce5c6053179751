/*
 * Keeps a coroutine context as a chain in which each node holds one element plus the context to
 * its left, ending in a non-chain context that counts as a single element. Lookup, removal and
 * folding walk this chain, and fold visits the leftmost element first. Equality and hashing ignore
 * order.
 */
package app.coroutines

import functions.ContextOperation
import java.io.Serializable

public class CombinedContext(
  private val element: CoroutineContextElement,
  private val  left: CoroutineContext
) : CoroutineContext, Serializable {
  // Counts the elements in this chain of combined contexts.
  private fun size(): Int {
    var cur = this
    // Starts at 2 for this element and the final non-chain left; e.g. element a over chain(b, c)
    // gives 3.
    var size = 2
    while (true) {
      cur = cur.left as? CombinedContext ?: return size
      size++
    }
  }

  private fun contains(element: CoroutineContextElement): Boolean =
    get(element.key) == element

  private fun containsAll(context: CombinedContext): Boolean {
    var cur = context
    while (true) {
      if (!contains(cur.element)) return false
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        return contains(next as CoroutineContextElement)
      }
    }
  }

  override fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R): R =
    operation(left.fold(initial, operation), element)
  override operator fun get(key: ContextKey<*>): CoroutineContextElement? {
    // Checks this node's element before moving left, so the outermost match for a key wins.
    tailrec fun get(b: CombinedContext): CoroutineContextElement? {
      val element = b.element.get(key)
      if (element != null) return element
      val next = b.left
      if (next is CombinedContext) return get(next)
      return next[key]
    }
    return get(this)
  }

  /**
   * A sum does not depend on element order, which agrees with equals.
   */
  override fun hashCode(): Int = left.hashCode() + element.hashCode()
  /**
   * A matching element is dropped by returning left; otherwise the node is rebuilt only if left
   * changed, and it collapses to the bare element once left is empty.
   */
  override fun minusKey(key: ContextKey<*>): CoroutineContext =
    element.get(key)?.let { left } ?:
    left.minusKey(key).let { newLeft ->
      when {
        newLeft === left -> this
        newLeft === EmptyContext -> element
        else -> CombinedContext(element, newLeft)
      }
    }
  override fun plus(context: CoroutineContext): CoroutineContext =
    when {
      context !== EmptyContext -> context.fold<Any?>(this, ContextOperation(9)) as CoroutineContext
      else -> this
    }
  override fun equals(other: Any?): Boolean =
    this === other
      || other is CombinedContext
      && other.size() == size()
      && other.containsAll(this)
  override fun toString(): String =
    "[" + fold("") { acc, el -> if (acc.isEmpty()) el.toString() else "$acc, $el" } + "]"
}
