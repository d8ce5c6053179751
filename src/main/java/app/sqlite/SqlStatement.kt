package app.sqlite

import androidx.sqlite.db.SupportSQLiteProgram

/**
 * A statement prepared on an SqlConnection, with its arguments bound and its rows stepped through;
 * its arguments are bound as those of a support SQLite program.
 */
interface SqlStatement : SupportSQLiteProgram
