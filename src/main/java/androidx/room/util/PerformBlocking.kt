package androidx.room.util

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Runs [block] on [db]'s database off the main thread and returns what it gives; with
 * [inTransaction] in one transaction, which a throwing block rolls back. [isReadOnly] opens the
 * readable database for a block outside a transaction.
 */
fun <R> performBlocking(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SupportSQLiteDatabase) -> R
): R {
    db.assertNotMainThread()
    if (!inTransaction) {
        val helper = db.openHelper
        return block(if (isReadOnly) helper.readableDatabase else helper.writableDatabase)
    }
    return db.runInTransaction<R> { block(db.openHelper.writableDatabase) }
}
