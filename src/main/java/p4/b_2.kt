package p4

/** Lists of parcelable items kept by index ([a]); ActionRunner reads one and splits it for a binder call. */
class b_2 {
    @JvmField
    val a = Lists()

    class Lists {
        private val lists = HashMap<Int, Any?>()

        /** The list kept under [index]; when there is none, the one [make] gives is kept and returned. */
        @Synchronized
        fun p(index: Int, make: () -> Any?): Any? = lists.getOrPut(index, make)
    }
}
