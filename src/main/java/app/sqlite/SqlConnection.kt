package app.sqlite

/** A connection to an SQLite database through the database driver, on which statements are prepared. */
interface SqlConnection
