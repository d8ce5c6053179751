package app.work.db

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.WorkInfo

/** A write of [state] to the work spec [id] ([kind] 3); gives the number of rows changed. */
class TwoArgQuery(@JvmField val kind: Int, @JvmField val state: WorkInfo.State, @JvmField val id: String) :
    (SupportSQLiteDatabase) -> Any? {
    override fun invoke(database: SupportSQLiteDatabase): Any? = when (kind) {
        3 -> {
            database.compileStatement("UPDATE workspec SET state=? WHERE id=?").use { statement ->
                statement.bindLong(1, stateToInt(state).toLong())
                statement.bindString(2, id)
                statement.executeUpdateDelete()
            }
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
