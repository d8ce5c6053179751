package app.work.db

/**
 * The insert statement of a work table ([V] 6: work progress; 5: work specs by id, state and worker
 * class). Values are bound as parameters in column order.
 */
class DaoInsertAdapter(@JvmField val V: Int) {
    fun createQuery(): String = when (V) {
        6 -> "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)"
        else -> "INSERT OR IGNORE INTO `WorkSpec` (`id`,`state`,`worker_class_name`) VALUES (?,?,?)"
    }
}
