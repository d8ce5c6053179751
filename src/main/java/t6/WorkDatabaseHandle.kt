package t6

import androidx.room.RoomDatabase
import androidx.work.impl.WorkDatabase

/** WorkManager's database [a]: its transactions, and [i] the table of work specs. */
class WorkDatabaseHandle(@JvmField val a: WorkDatabase) {

    @Suppress("DEPRECATION")
    fun beginTransaction() {
        a.beginTransaction()
    }

    @Suppress("DEPRECATION")
    fun setTransactionSuccessful() {
        a.setTransactionSuccessful()
    }

    @Suppress("DEPRECATION")
    fun endTransaction() {
        a.endTransaction()
    }

    fun i(): WorkSpecTable = WorkSpecTable(a)

    /** The work-spec table of database [a]. */
    class WorkSpecTable(@JvmField val a: RoomDatabase)
}
