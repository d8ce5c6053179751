/*
 * Holds a context, an optional name, a callback, and read-only and debug flags.
 */
package app.storage

import android.content.Context

class StorageConfig(
    val context: Context,
    val name: String?,
    val callback: AppException,
    val readOnly: Boolean,
    val debug: Boolean
)
