package app.sqlite.db

/** An open SQLite database, as the support SQLite library gives it. */
typealias SqlDatabase = androidx.sqlite.db.SupportSQLiteDatabase
