package app.io

import app.io.lines.LineIterator
import java.io.Reader

/** The lines of a reader as a sequence, read lazily; the reader must be a BufferedReader. */
class ReaderSource(val reader: Reader) : Sequence<String> {
    override fun iterator(): Iterator<String> = LineIterator(this)
}
