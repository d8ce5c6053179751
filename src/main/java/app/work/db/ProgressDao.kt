/*
 * Holds a Room database together with one insert adapter created at construction.
 */
package app.work.db

import androidx.room.RoomDatabase

class ProgressDao(db: RoomDatabase) {
    val db: RoomDatabase
    val insertAdapter: DaoInsertAdapter

    init{
        this.db = db
        this.insertAdapter = DaoInsertAdapter(6)
    }
}
