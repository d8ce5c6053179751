package holders

/** Two values held together, read as first and second. */
typealias ObjectPair = android.util.Pair<Any?, Any?>
