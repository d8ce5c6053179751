package a5

import androidx.sqlite.db.SupportSQLiteDatabase

/** A statement on WorkManager's database, chosen by [kind]; 8 marks all unfinished work as not yet scheduled. */
class e(@JvmField val kind: Int) : (SupportSQLiteDatabase) -> Any? {
    override fun invoke(database: SupportSQLiteDatabase): Any? = when (kind) {
        // States 2, 3 and 5 are succeeded, failed and cancelled; -1 is "not requested yet".
        8 -> database.compileStatement(
            "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)"
        ).executeUpdateDelete()
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
