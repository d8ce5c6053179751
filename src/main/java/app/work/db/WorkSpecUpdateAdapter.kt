package app.work.db

/** The update statement of the work spec table: state, worker class and generation by id, bound as parameters. */
class WorkSpecUpdateAdapter {
    fun createQuery(): String =
        "UPDATE OR ABORT `WorkSpec` SET `id` = ?,`state` = ?,`worker_class_name` = ?,`generation` = ? WHERE `id` = ?"
}
