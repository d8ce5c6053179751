package binding

import io.sentry.internal.debugmeta.RoleDispatcher

/**
 * Builds the text of an object as "ClassName{value, value}". Values are kept in a chain of nodes
 * (RoleDispatcher type 3: W the value, X the next node) starting after an empty head node; a caller
 * adds a value by linking a new node after holderTail and making it the tail.
 */
class ActivityBankListBinding(private val className: String) {
    private val holderHead = RoleDispatcher(3, null, null)

    @JvmField
    var holderTail: Any = holderHead

    override fun toString(): String {
        val builder = StringBuilder(32).append(className).append('{')
        var separator = ""
        var holder = holderHead.X as RoleDispatcher?
        while (holder != null) {
            builder.append(separator).append(holder.W)
            separator = ", "
            holder = holder.X as RoleDispatcher?
        }
        return builder.append('}').toString()
    }
}
