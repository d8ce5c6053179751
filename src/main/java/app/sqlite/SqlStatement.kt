package app.sqlite

/** A statement prepared on an SqlConnection, with its arguments bound and its rows stepped through. */
interface SqlStatement
