package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase

/** Keeps the connection of a Room database; [supportDatabase] is the database last opened. */
class RoomConnectionManager {
    @JvmField
    var supportDatabase: SupportSQLiteDatabase? = null

    companion object {
        /** The open callback: [manager] keeps the database that has just been opened. */
        @JvmStatic
        fun a(manager: RoomConnectionManager, db: SupportSQLiteDatabase) {
            manager.supportDatabase = db
        }
    }
}
