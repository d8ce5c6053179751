package app.datastore

import androidx.datastore.core.Serializer
import java.io.File

/** The storage of a data store in one file, read and written with its serializer. */
class FileSource(val serializer: Serializer<*>, val file: File)
