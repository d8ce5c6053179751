package measurement

/** The app-data side of the measurement service; [dao] reads and changes the data of apps. */
class AppEnv {
    @JvmField
    val dao = Dao()

    /** The data of one app: its conditional values by name. */
    class AppData(@JvmField val appId: String) {
        @JvmField
        val values = LinkedHashMap<String?, MessageRecord>()
    }

    /** Access to the apps' data; [init] must come first. */
    class Dao {
        private val apps = HashMap<String, AppData>()
        private var initialized = false

        @Synchronized
        fun init() {
            initialized = true
        }

        @Synchronized
        fun findApp(appId: String): AppData? {
            check(initialized) { "Not initialized" }
            return apps[appId]
        }

        /** Stores [record] as the app's value of its name. */
        @Synchronized
        fun applyNew(record: MessageRecord, app: AppData) {
            app.values[record.content?.name] = record
        }

        /** Drops the app's value named like [record]. */
        @Synchronized
        fun remove(record: MessageRecord, app: AppData) {
            app.values.remove(record.content?.name)
        }
    }
}
