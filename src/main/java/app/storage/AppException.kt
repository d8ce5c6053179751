package app.storage

/** What an SQLite open helper calls as its database is created, upgraded and opened. */
typealias AppException = androidx.sqlite.db.SupportSQLiteOpenHelper.Callback
