package app.work.db

import androidx.sqlite.db.SupportSQLiteDatabase

/** A read of one work spec by [id] ([kind] 7: its state, 6: the whole row); null when there is none. */
class IdQuery(@JvmField val id: String, @JvmField val kind: Int) : (SupportSQLiteDatabase) -> Any? {
    override fun invoke(database: SupportSQLiteDatabase): Any? = when (kind) {
        7 -> database.query("SELECT state FROM workspec WHERE id=?", arrayOf<Any?>(id)).use { c ->
            if (c.moveToFirst() && !c.isNull(0)) intToState(c.getInt(0)) else null
        }
        6 -> database.query(
            "SELECT id, worker_class_name, state, generation FROM workspec WHERE id=?", arrayOf<Any?>(id)
        ).use { c ->
            if (c.moveToFirst()) WorkSpec(c.getString(0), c.getString(1), intToState(c.getInt(2)), c.getInt(3)) else null
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
