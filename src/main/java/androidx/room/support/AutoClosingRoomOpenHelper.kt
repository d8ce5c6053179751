package androidx.room.support

import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Locale

/** An open helper whose database is closed when it has not been used for a while. */
class AutoClosingRoomOpenHelper {
    /** The database of such a helper, each call made on the database opened at that moment. */
    class AutoClosingSupportSQLiteDatabase {
        companion object {
            /** Sets the locale of the open database [db]. */
            @JvmStatic
            fun r(locale: Locale, db: SupportSQLiteDatabase) {
                db.setLocale(locale)
            }
        }
    }
}
