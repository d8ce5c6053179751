package app.work.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A write of a time to the work spec [id] ([kind] 0: the override of its next schedule time, 1: the
 * time it was last enqueued, from which its next run is counted); gives the number of rows changed.
 */
class IdLongQuery(@JvmField val kind: Int, @JvmField val id: String, @JvmField val value: Long) :
    (SupportSQLiteDatabase) -> Any? {
    override fun invoke(database: SupportSQLiteDatabase): Any? {
        val sql = when (kind) {
            0 -> "UPDATE workspec SET next_schedule_time_override=? WHERE id=?"
            1 -> "UPDATE workspec SET last_enqueue_time=? WHERE id=?"
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        return database.compileStatement(sql).use { statement ->
            statement.bindLong(1, value)
            statement.bindString(2, id)
            statement.executeUpdateDelete()
        }
    }
}
