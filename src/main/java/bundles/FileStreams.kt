package bundles

import android.os.Bundle

object FileStreams {
    /** The bundle stored under [key] in [source]; a missing or non-bundle entry throws. */
    @JvmStatic
    fun getBundle(key: String, source: Bundle): Bundle =
        source.getBundle(key)
            ?: throw IllegalArgumentException("No valid saved state was found for the key '$key'.")
}
