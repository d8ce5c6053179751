@file:Suppress("INVISIBLE_REFERENCE")

package h6

import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

/**
 * The platform open helper of a database whose schema steps are [callback]'s. [dbRef] holds (in W)
 * the wrapper of the open database that the callback is given, so every step sees the same one.
 * With [allowDataLossOnRecovery] a file that cannot be opened is deleted and opened anew.
 */
class g_2(
    context: Context,
    name: String?,
    private val dbRef: o7.c_2,
    private val callback: SupportSQLiteOpenHelper.Callback,
    private val allowDataLossOnRecovery: Boolean
) : SQLiteOpenHelper(
    context,
    name,
    null,
    callback.version,
    DatabaseErrorHandler { db -> callback.onCorruption(wrap(dbRef, db)) }
) {
    private val file = name?.let { context.getDatabasePath(it) }

    override fun getWritableDatabase(): SQLiteDatabase = try {
        super.getWritableDatabase()
    } catch (e: Exception) {
        if (!allowDataLossOnRecovery || file == null) throw e
        SQLiteDatabase.deleteDatabase(file)
        super.getWritableDatabase()
    }

    override fun onConfigure(db: SQLiteDatabase) {
        callback.onConfigure(wrap(dbRef, db))
    }

    override fun onCreate(db: SQLiteDatabase) {
        callback.onCreate(wrap(dbRef, db))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        callback.onUpgrade(wrap(dbRef, db), oldVersion, newVersion)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        callback.onDowngrade(wrap(dbRef, db), oldVersion, newVersion)
    }

    override fun onOpen(db: SQLiteDatabase) {
        callback.onOpen(wrap(dbRef, db))
    }

    override fun close() {
        super.close()
        dbRef.W = null
    }

    private class Wrapped(val db: SQLiteDatabase, val wrapper: SupportSQLiteDatabase)

    companion object {
        /** The wrapper of [db] kept in [dbRef], made anew when [db] is another database. */
        private fun wrap(dbRef: o7.c_2, db: SQLiteDatabase): SupportSQLiteDatabase {
            val held = dbRef.W as Wrapped?
            if (held != null && held.db === db) {
                return held.wrapper
            }
            return Wrapped(db, FrameworkSQLiteDatabase(db)).also { dbRef.W = it }.wrapper
        }
    }
}
