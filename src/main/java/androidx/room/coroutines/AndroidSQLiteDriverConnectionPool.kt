package androidx.room.coroutines

import android.database.sqlite.SQLiteDatabase

/** The connection of a database file, through the platform's SQLite; [g] opens it. */
class AndroidSQLiteDriverConnectionPool(@JvmField val fileName: String) {

    companion object {
        /** Opens [pool]'s file, creating it when missing; ":memory:" is an in-memory database. */
        @JvmStatic
        fun g(pool: AndroidSQLiteDriverConnectionPool): SQLiteDatabase =
            if (pool.fileName == ":memory:") {
                SQLiteDatabase.create(null)
            } else {
                SQLiteDatabase.openOrCreateDatabase(pool.fileName, null)
            }
    }
}
