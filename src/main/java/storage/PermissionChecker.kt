package storage

import android.content.Context
import android.util.Xml
import org.xmlpull.v1.XmlPullParser

/** Reads the app locales that app-compat stored before API 33, as comma-separated language tags. */
object PermissionChecker {
    private const val RECORD_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"

    /** The tags of the record file's `locales` element, or "" when there is no record. */
    fun readLocaleTags(context: Context): String {
        return try {
            context.openFileInput(RECORD_FILE).use { input ->
                val parser = Xml.newPullParser()
                parser.setInput(input, "UTF-8")
                var event = parser.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG && parser.name == "locales") {
                        return parser.getAttributeValue(null, "application_locales") ?: ""
                    }
                    event = parser.next()
                }
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }
}
