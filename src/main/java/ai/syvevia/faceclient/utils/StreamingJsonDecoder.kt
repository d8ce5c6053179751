/*
 * Parses one JSON value by recursive descent into a plain tree: objects become insertion-ordered
 * maps, arrays lists, numbers Long or Double, and true, false and null their Kotlin values. The
 * deserializer builds the result from that tree, so the whole value is in memory first. Each read
 * method consumes all of its value's tokens and leaves the lexer just after them for the caller's
 * next token check.
 */
package ai.syvevia.faceclient.utils

import form.errors.Serializer
import g0.StringJsonLexer
import ne.Json
import oe.JsonText
import oe.WriteMode

/**
 * Reads one JSON value of the form [descriptor] names from [lexer], in [mode], as a tree (see
 * [Serializer]), and gives it to the deserializer to build the value.
 */
class StreamingJsonDecoder(
    @JvmField val json: Json,
    @JvmField val mode: WriteMode,
    @JvmField val lexer: StringJsonLexer,
    @JvmField val descriptor: String
) {
    /**
     * Reads one value only; anything after it stays in the lexer unchecked.
     */
    fun <T> decodeValue(deserializer: Serializer<T>): T = deserializer.fromJson(readValue())

    private fun readValue(): Any? = when (lexer.peekToken()) {
        JsonText.TC_BEGIN_OBJ -> readObject()
        JsonText.TC_BEGIN_LIST -> readList()
        JsonText.TC_STRING -> lexer.consumeString()
        // Unquoted tokens such as numbers and keywords arrive here as raw text.
        JsonText.TC_OTHER -> literal(lexer.consumeLiteral())
        else -> lexer.fail("Unexpected token")
    }

    private fun readObject(): Map<String, Any?> {
        lexer.consumeToken(JsonText.TC_BEGIN_OBJ, "'{'")
        val result = LinkedHashMap<String, Any?>()
        // An empty object returns at once; its '}' is stepped over by moving the position instead
        // of being consumed as a token.
        if (lexer.peekToken() == JsonText.TC_END_OBJ) {
            lexer.currentPosition++
            return result
        }
        while (true) {
            val key = lexer.consumeString()
            lexer.consumeToken(JsonText.TC_COLON, "':'")
            // A repeated key keeps its first place in the map but takes the later value.
            result[key] = readValue()
            // After each member, a comma means another pair follows; anything else must be the
            // closing brace or the lexer fails.
            if (lexer.peekToken() == JsonText.TC_COMMA) {
                lexer.currentPosition++
                continue
            }
            lexer.consumeToken(JsonText.TC_END_OBJ, "'}'")
            return result
        }
    }

    private fun readList(): List<Any?> {
        lexer.consumeToken(JsonText.TC_BEGIN_LIST, "'['")
        val result = ArrayList<Any?>()
        if (lexer.peekToken() == JsonText.TC_END_LIST) {
            lexer.currentPosition++
            return result
        }
        while (true) {
            result.add(readValue())
            if (lexer.peekToken() == JsonText.TC_COMMA) {
                lexer.currentPosition++
                continue
            }
            lexer.consumeToken(JsonText.TC_END_LIST, "']'")
            return result
        }
    }

    /**
     * Whole numbers that fit a Long become Long, for example 42; others, such as 1.5 or
     * 99999999999999999999 (too large for a Long), become Double.
     */
    private fun literal(text: String): Any? = when (text) {
        "null" -> null
        "true" -> true
        "false" -> false
        else -> text.toLongOrNull() ?: text.toDoubleOrNull() ?: lexer.fail("Unexpected literal '$text'")
    }
}
