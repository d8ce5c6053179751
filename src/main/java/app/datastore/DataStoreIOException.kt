/*
 * An IOException that carries a message and, optionally, a cause; it adds no fields of its own.
 */
package app.datastore

import java.io.IOException

class DataStoreIOException : IOException {
    constructor(message: String, code: Int) : super(message, null)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
