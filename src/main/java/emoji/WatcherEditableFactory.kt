package emoji

import android.annotation.SuppressLint
import android.text.Editable
import androidx.emoji2.text.SpannableBuilder

/**
 * Makes the editables of emoji edit texts: where the layout's change-watcher class was found they
 * are SpannableBuilders, which keep that watcher working while emoji spans change.
 */
class WatcherEditableFactory : Editable.Factory() {
    @SuppressLint("RestrictedApi")
    override fun newEditable(source: CharSequence): Editable {
        val watcher = watcherClass
        return if (watcher != null) SpannableBuilder.create(watcher, source) else super.newEditable(source)
    }

    companion object {
        @JvmField
        @Volatile
        var instance: WatcherEditableFactory? = null

        @JvmField
        val lock = Any()

        @JvmField
        var watcherClass: Class<*>? = null
    }
}
