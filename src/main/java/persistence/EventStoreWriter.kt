/*
 * Holds events waiting to be sent in an SQLite database whose tables Schema creates: transport
 * contexts, the events of each context, event metadata, per-source counts of dropped events, and a
 * one-row last-upload time. loadEvents first finds a context's row id from its backend name,
 * priority ordinal and Base64 extras, then reads that context's event rows into EventRefs.
 * recordDropped adds to one counter per log source and reason inside a transaction. Each cursor
 * goes through tryWithCursor, which closes it after a DatabaseFunction has read it.
 */
package persistence

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import clock.WallClock
import metrics.DropReason
import transport.TransportEvent
import transport.TransportInfo

/**
 * The SQLite store of events waiting to be sent: events per transport context, their metadata, and
 * the counts of events dropped without being sent.
 */
class EventStoreWriter(
    @JvmField val clock: WallClock,
    @JvmField val config: Config,
    private val schema: SQLiteOpenHelper
) : MetricsRecorder {

    /** [maxBatchSize]: most events loaded for one upload; [eventCleanUpAge]: age in ms after which events are deleted. */
    class Config(
        @JvmField val maxBatchSize: Int = 200,
        @JvmField val eventCleanUpAge: Long = 7L * 24 * 60 * 60 * 1000
    )

    /**
     * SQLiteOpenHelper opens the file on first use, running onConfigure, plus onCreate for a new
     * file, and returns the same open connection on later calls.
     */
    fun getDatabase(): SQLiteDatabase = schema.writableDatabase

    fun getDb(): SQLiteDatabase = getDatabase()

    /** Loads at most [limit] events of [context], oldest row first; none when the context is unknown. */
    fun loadEvents(db: SQLiteDatabase, context: TransportInfo, limit: Int): MutableList<EventRef> {
        val events = ArrayList<EventRef>()
        val contextId = contextId(db, context) ?: return events
        // The limit is passed as text for the LIMIT clause, so 200 becomes LIMIT 200. The context
        // id is bound the same way, as a string.
        val cursor = db.query(
            "events",
            arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload", "code"),
            "context_id = ?",
            arrayOf(contextId.toString()),
            null, null, null,
            limit.toString()
        )
        tryWithCursor(cursor, object : DatabaseFunction {
            override fun applyToDatabase(o: Any?): Any? {
                val c = o as Cursor
                while (c.moveToNext()) {
                    // Column indexes follow the projection above: 1 is the transport name, 4 the
                    // payload, 2 and 3 the two times, and 5 the code. A null code stays null
                    // instead of becoming 0, and the metadata map is left empty because no
                    // metadata is read here.
                    val event = TransportEvent(
                        c.getString(1),
                        c.getBlob(4) ?: ByteArray(0),
                        c.getLong(2),
                        c.getLong(3),
                        if (c.isNull(5)) null else c.getInt(5),
                        emptyMap()
                    )
                    // The row id from column 0 is kept on the ref, and joinIds reads it from
                    // there.
                    events.add(EventRef(c.getLong(0), context, event))
                }
                return null
            }
        })
        return events
    }

    private fun contextId(db: SQLiteDatabase, context: TransportInfo): Long? {
        val selection = StringBuilder("backend_name = ? and priority = ?")
        val args = ArrayList<String>()
        args.add(context.backendName)
        // The priority column is matched against the event type's ordinal, bound as text; ordinal
        // 2, for example, binds "2".
        args.add(context.eventType.ordinal.toString())
        // An equality test never matches NULL in SQL, so a context without extras needs IS NULL
        // instead of a bound argument. When extras exist, they are compared as Base64.DEFAULT
        // text.
        if (context.extras != null) {
            selection.append(" and extras = ?")
            args.add(Base64.encodeToString(context.extras, Base64.DEFAULT))
        } else {
            selection.append(" and extras is null")
        }
        val cursor = db.query("transport_contexts", arrayOf("_id"), selection.toString(), args.toTypedArray(), null, null, null)
        return tryWithCursor(cursor, object : DatabaseFunction {
            override fun applyToDatabase(o: Any?): Any? {
                val c = o as Cursor
                // Only the first matching row counts, and no match gives null.
                return if (c.moveToNext()) c.getLong(0) else null
            }
        }) as Long?
    }

    /** Adds [count] to the events dropped from [logSource] for [reason]. */
    override fun recordDropped(count: Long, reason: DropReason, logSource: String?) {
        val db = getDatabase()
        // A null source is stored as the empty string, because log_source is NOT NULL and part of
        // the primary key.
        val source = logSource ?: ""
        val args = arrayOf(source, reason.number.toString())
        // The existence check and the insert or update it leads to commit together. If anything
        // throws before setTransactionSuccessful, endTransaction rolls both back.
        db.beginTransaction()
        try {
            val exists = tryWithCursor(
                db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args),
                object : DatabaseFunction {
                    override fun applyToDatabase(o: Any?): Any? = (o as Cursor).count > 0
                }
            ) as Boolean
            // The first drop for a given source and reason inserts its count; later drops add to
            // it, so 3 and then 5 leaves 8.
            if (!exists) {
                val values = ContentValues()
                values.put("log_source", source)
                values.put("reason", reason.number)
                values.put("events_dropped_count", count)
                db.insert("log_event_dropped", null, values)
            } else {
                db.execSQL(
                    "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    arrayOf<Any>(count, source, reason.number.toString())
                )
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun recordLogEventDropped(count: Int, reason: DropReason, logSource: String?) {
        recordDropped(count.toLong(), reason, logSource)
    }

    /** The tables of the store. */
    class Schema(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL DEFAULT 0, extras BLOB)")
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL DEFAULT 0, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)")
            db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)")
            // The composite key allows one counter row per source and reason, which is what
            // recordDropped's check-then-write depends on.
            db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))")
            db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)")
            // Seeds the single row with the time the database was created.
            db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf<Any>(System.currentTimeMillis()))
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

        override fun onConfigure(db: SQLiteDatabase) {
            // Runs on each connection as it opens. Without it SQLite ignores the ON DELETE CASCADE
            // clauses, so deleting a context or an event would leave its child rows behind.
            db.setForeignKeyConstraintsEnabled(true)
        }
    }

    companion object {
        /** The row ids of [events] (stored events) as an SQL list: "(1,2,3)". */
        @JvmStatic
        fun joinIds(events: Iterable<*>): String {
            // Every item must be an EventRef, or the cast throws. An empty input gives "()", and
            // refs with ids 4 and 9 give "(4,9)".
            val builder = StringBuilder("(")
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                builder.append((iterator.next() as EventRef).id)
                if (iterator.hasNext()) {
                    builder.append(',')
                }
            }
            builder.append(')')
            return builder.toString()
        }

        /** Runs [function] on [cursor] and closes the cursor, whatever happens. */
        @JvmStatic
        fun tryWithCursor(cursor: Cursor, function: DatabaseFunction): Any? {
            try {
                // Whatever the function returns (here a Long, a Boolean or null) is passed back
                // unchanged. The finally still closes the cursor when the function throws.
                return function.applyToDatabase(cursor)
            } finally {
                cursor.close()
            }
        }
    }
}
