package bundles

import android.os.Bundle
import androidx.core.os.bundleOf

object BundleUtils {
    /** A bundle of two entries, e.g. createBundle("attemptsLeft", 4, "message", text). */
    @JvmStatic
    fun createBundle(key1: String, value1: Any?, key2: String, value2: Any?): Bundle =
        bundleOf(key1 to value1, key2 to value2)
}
