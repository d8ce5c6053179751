package workmodel

import androidx.sqlite.db.SupportSQLiteDatabase

/** A read of the work spec [workSpecId]'s unique names ([kind] 4) or tags ([kind] 13), as a list of strings. */
class DaoQuery(@JvmField val workSpecId: String, @JvmField val kind: Int) : (SupportSQLiteDatabase) -> Any? {
    override fun invoke(database: SupportSQLiteDatabase): Any? {
        val sql = when (kind) {
            4 -> "SELECT name FROM workname WHERE work_spec_id=?"
            13 -> "SELECT tag FROM worktag WHERE work_spec_id=?"
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        val result = ArrayList<String?>()
        database.query(sql, arrayOf<Any?>(workSpecId)).use { c ->
            while (c.moveToNext()) result.add(if (c.isNull(0)) null else c.getString(0))
        }
        return result
    }
}
