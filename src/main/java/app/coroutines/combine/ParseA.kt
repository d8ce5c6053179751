package app.coroutines.combine

import app.coroutines.flow.UserScopeCallback

/** Makes the array that holds the latest value of each combined flow, one slot per flow. */
class ParseA(val flows: Array<UserScopeCallback>) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}
