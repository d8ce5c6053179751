package persistence

/** Work run against a database, or against a cursor of it; returns its result. */
interface DatabaseFunction {
    fun applyToDatabase(o: Any?): Any?
}
