package app.content

import android.net.Uri
import android.os.Bundle

/** Builds the description of content passed into a view (paste, drag and drop, keyboard). */
interface ContentBuilder {
    fun setContentFlags(flags: Int)
    fun build(): ContentResult
    fun setLinkUri(uri: Uri?)
    fun setExtras(extras: Bundle?)
}
