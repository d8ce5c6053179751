package measurement

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import java.util.function.Consumer

/**
 * The measurement service of an app: its trigger-URI registry [uriRegistry], log [logger], event
 * [factory], store of conditional values ([store]) and configuration ([config]).
 */
class AppRuntime(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE)

    @JvmField
    val uriRegistry = UriRegistry(preferences)

    @JvmField
    val logger = Logger()

    @JvmField
    val factory = EventFactory()

    private val store = Store()
    private val config = Config()

    @Volatile
    @JvmField
    var enabled: Boolean = true

    fun isEnabled(): Boolean = enabled

    fun store(): Store = store

    fun config(): Config = config

    /** The newest registered trigger time per source, kept in preferences and written through [sink]. */
    class UriRegistry(private val preferences: SharedPreferences) {
        @JvmField
        val sink: Consumer<Bundle> = Consumer { bundle ->
            val sources = bundle.getIntArray("uriSources") ?: IntArray(0)
            val timestamps = bundle.getLongArray("uriTimestamps") ?: LongArray(0)
            preferences.edit()
                .putString("uri_sources", sources.joinToString(","))
                .putString("uri_timestamps", timestamps.joinToString(","))
                .apply()
        }

        fun sparseArray(): SparseArray<Any?> {
            val result = SparseArray<Any?>()
            val sources = preferences.getString("uri_sources", "")!!.split(',').filter { it.isNotEmpty() }
            val timestamps = preferences.getString("uri_timestamps", "")!!.split(',').filter { it.isNotEmpty() }
            for (i in 0 until minOf(sources.size, timestamps.size)) {
                result.put(sources[i].toInt(), timestamps[i].toLong())
            }
            return result
        }
    }

    /** A log level of the service under the tag "FA". */
    class Channel(private val priority: Int) {
        fun emit(message: String) {
            if (Log.isLoggable("FA", priority)) Log.println(priority, "FA", message)
        }

        fun emitWith(arg: Any?, message: String) {
            emit("$message: $arg")
        }
    }

    /** The log of the service. */
    class Logger {
        @JvmField
        val debugInfo = Channel(Log.DEBUG)

        @JvmField
        val verbose = Channel(Log.VERBOSE)
    }

    /** Builds events; a blank name is rejected with IllegalArgumentException. */
    class EventFactory {
        fun create(name: String?, params: Bundle?, origin: String?, timestamp: Long, creationDelay: Long, copyParams: Boolean): MessageMetadata {
            if (name.isNullOrBlank()) {
                throw IllegalArgumentException("Invalid event name: $name")
            }
            val copy = if (params == null) Bundle() else if (copyParams) Bundle(params) else params
            return MessageMetadata(name, message.MessageOptions(copy), origin, timestamp + creationDelay, 0L)
        }
    }

    /** The conditional values of the apps. */
    class Store {
        private val records = ArrayList<MessageRecord>()

        @Synchronized
        fun insert(record: MessageRecord) {
            records.removeAll { it.name == record.name && it.content?.name == record.content?.name }
            records.add(record)
        }
    }

    /** Configuration: the package name it was made for ([trackedName]); [reset] drops what was cached for another one. */
    class Config {
        @JvmField
        var trackedName: String? = null

        private val cached = HashMap<String, Any?>()

        fun reset() {
            cached.clear()
        }
    }

    companion object {
        @JvmStatic
        fun checkComponent(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }

        @JvmStatic
        fun checkLogger(logger: Any?) {
            if (logger == null) throw IllegalStateException("Component not created")
        }

        @JvmStatic
        fun checkHelper(helper: Any?) {
            if (helper == null) throw IllegalStateException("Component not created")
        }
    }
}
