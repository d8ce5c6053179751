package androidx.room

import app.sqlite.SqlStatement

/** A raw SQL query with the function that binds its arguments. */
class RoomRawQuery {
    companion object {
        /** Binds the query's arguments to [statement] through [onBindStatement]. */
        @JvmStatic
        fun b(onBindStatement: (SqlStatement) -> Unit, statement: SqlStatement) {
            onBindStatement(statement)
        }
    }
}
