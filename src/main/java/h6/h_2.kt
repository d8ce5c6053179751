package h6

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * What a database's open helper is made from: context [V], file name [W] (null for an in-memory
 * database), [X] the schema callback, [Y] whether a named file goes to the no-backup directory, [Z]
 * whether a corrupt file may be deleted and made anew, and [b0] whether write-ahead logging is on.
 */
class h_2(
    @JvmField val V: Context,
    @JvmField val W: String?,
    @JvmField val X: SupportSQLiteOpenHelper.Callback,
    @JvmField val Y: Boolean,
    @JvmField val Z: Boolean
) {
    @JvmField
    var b0: Boolean = false
}
