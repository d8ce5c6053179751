package io.sentry.protocol

import java.util.UUID

/** An id of the project's Sentry code: 32 lower-case hex digits; [W] is the empty (all-zero) id. */
class s_2(value: String) {
    private val id: String = value.replace("-", "").lowercase()

    init {
        require(id.length == 32) { "String representation of SentryId has either 32 (UUID no dashes) or 36 characters long (completed UUID). Received: $value" }
    }

    override fun toString(): String = id

    override fun equals(other: Any?): Boolean = other is s_2 && other.id == id

    override fun hashCode(): Int = id.hashCode()

    companion object {
        @JvmField
        val W = s_2(UUID(0L, 0L).toString())
    }
}
