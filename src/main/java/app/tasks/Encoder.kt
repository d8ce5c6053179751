package app.tasks

/** Turns a report into the bytes that are sent. */
interface Encoder {
    fun apply(report: Any?): Any?
}
