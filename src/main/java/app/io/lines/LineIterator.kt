/*
 * Yields the source's lines one by one: hasNext reads ahead into nextLine, and next hands that
 * line out and clears it.
 */
package app.io.lines

import app.io.ReaderSource
import java.io.BufferedReader
import java.util.NoSuchElementException

class LineIterator(val source: ReaderSource) : Iterator<String> {
	
	var nextLine: String? = null
	var endReached: Boolean = false
	
	override fun hasNext(): Boolean {
		if(nextLine == null && !endReached) {
			// The reader must be a BufferedReader, or this cast throws.
			nextLine = (source.reader as BufferedReader).readLine()
			if(nextLine == null) {
				endReached = true
			}
		}
		return nextLine != null
	}
	
	override fun next(): String {
		if(!hasNext()) throw NoSuchElementException()
		val line = nextLine
		nextLine = null
		return line!!
	}
}
