package app.work.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A write of an int to the work spec [id] ([kind] 1: its generation, 2: the reason it was stopped);
 * gives the number of rows changed.
 */
class IdIntQuery(@JvmField val id: String, @JvmField val value: Int, @JvmField val kind: Int) :
    (SupportSQLiteDatabase) -> Any? {
    /** The stop [reason] of the work spec [id]. */
    constructor(reason: Int, id: String) : this(id, reason, 2)

    override fun invoke(database: SupportSQLiteDatabase): Any? {
        val sql = when (kind) {
            1 -> "UPDATE workspec SET generation=? WHERE id=?"
            2 -> "UPDATE workspec SET stop_reason=? WHERE id=?"
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        return database.compileStatement(sql).use { statement ->
            statement.bindLong(1, value.toLong())
            statement.bindString(2, id)
            statement.executeUpdateDelete()
        }
    }
}
