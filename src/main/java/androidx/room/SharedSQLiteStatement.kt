package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A statement compiled once and shared by the callers of [acquire]; one caller at a time gets the
 * shared one, the others a fresh one. Room's own class of this name, kept here because the app
 * also makes the shared statement through [a].
 */
abstract class SharedSQLiteStatement(private val database: RoomDatabase) {
    private val lock = AtomicBoolean(false)

    private val stmt: SupportSQLiteStatement by lazy { createNewStatement() }

    /** The SQL of the statement. */
    protected abstract fun createQuery(): String

    protected open fun assertNotMainThread() {
        database.assertNotMainThread()
    }

    private fun createNewStatement(): SupportSQLiteStatement = database.compileStatement(createQuery())

    open fun acquire(): SupportSQLiteStatement {
        assertNotMainThread()
        return if (lock.compareAndSet(false, true)) stmt else createNewStatement()
    }

    open fun release(statement: SupportSQLiteStatement) {
        if (statement === stmt) {
            lock.set(false)
        }
    }

    companion object {
        /** A newly compiled statement of [statement]'s SQL. */
        @JvmStatic
        fun a(statement: SharedSQLiteStatement): SupportSQLiteStatement = statement.createNewStatement()
    }
}
