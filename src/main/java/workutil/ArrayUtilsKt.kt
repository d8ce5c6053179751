package workutil

import androidx.work.impl.model.WorkGenerationalId
import app.work.db.WorkSpec

object ArrayUtilsKt {
    /** The id of [spec] together with its generation. */
    fun generationalId(spec: WorkSpec): WorkGenerationalId = WorkGenerationalId(spec.id, spec.generation)
}
