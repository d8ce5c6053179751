/*
 * Encodes values to JSON text and decodes them back with a given serializer. Encoding takes a char
 * array from a shared pool under the pool's lock. If the pool is empty it uses a fresh 128-char
 * array instead, and it releases the builder once writing ends. Decoding reads one value through a
 * string lexer. It then scans past trailing whitespace and fails if any other character is left.
 */
package ne

import app.util.AlertBuilder
import ai.syvevia.faceclient.utils.StreamingJsonDecoder
import app.camera2.JsonConfiguration
import g0.StringJsonLexer
import form.errors.Serializer
import m3.FunctionAdapter2
import o9.ProcessingCoroutine
import oe.Buffers
import oe.JsonText
import oe.WriteMode

class Json {
    val configuration: JsonConfiguration = JsonConfiguration()
    val serializersModule: ProcessingCoroutine = pe.SerializersModules.DEFAULT
    val bufferPool = FunctionAdapter2(7)

    fun <T> encodeToString(serializer: Serializer<T>, value: T): String {
        val sb = AlertBuilder(0.toByte(), 7)
        // Reuse a pooled char buffer when one is available.
        val pool = Buffers.CHAR_POOL
        var buffer: CharArray? = null
        synchronized(pool) {
            val deque = pool.W
            val taken = (if (deque.isEmpty()) null else deque.removeLast()) as CharArray?
            if (taken != null) {
                pool.V -= taken.size
                buffer = taken
            }
        }
        sb.payload = buffer ?: CharArray(128)
        try {
            JsonText.writeJson( this, sb,serializer, value )
            return sb.toString()
        } finally {
            // Runs whether writing returns or throws.
            sb.release()
        }
    }

    fun <T> decodeFromString(deserializer: Serializer<T>, string: String): T {
        val input = StringJsonLexer(string)
        val result = StreamingJsonDecoder(this, WriteMode.OBJ, input, deserializer.descriptor).decodeValue(deserializer)
        // Skip trailing whitespace; anything left other than EOF is an error.
        val source = input.source
        var position = input.currentPosition
        var tc: Byte
        while (true) {
            // Token class 10 stands for end of input, and it is kept only when the scan runs off
            // the end of the source; a position of -1 counts as the end too.
            tc = 10
            if (position == -1 || position >= source.length) {
                input.currentPosition = source.length
                break
            }
            val next = position + 1
            val ch = source[position]
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                // The position is left one past the offending character, so the error message
                // reads that character back at currentPosition - 1.
                input.currentPosition = next
                tc = JsonText.tokenClassOf(ch)
                break
            }
            position = next
        }
        if (tc != 10.toByte()) {
            input.fail("Expected EOF after parsing, but had ${input.source[input.currentPosition - 1]} instead")
        }
        return result
    }

    companion object {
        val DEFAULT = Json()
    }
}
