package g0

import form.errors.FormException
import oe.JsonText

/** Reads the tokens of the JSON text [source], from [currentPosition] on. */
class StringJsonLexer(@JvmField val source: String) {
    @JvmField
    var currentPosition: Int = 0

    fun fail(message: String, position: Int = currentPosition): Nothing =
        throw FormException("Unexpected JSON token at offset $position: $message\nJSON input: $source")

    /** The token class of the next char after whitespace, [JsonText.TC_EOF] at the end; consumes nothing but the whitespace. */
    fun peekToken(): Byte {
        while (currentPosition < source.length) {
            val tc = JsonText.tokenClassOf(source[currentPosition])
            if (tc != JsonText.TC_WHITESPACE) return tc
            currentPosition++
        }
        return JsonText.TC_EOF
    }

    /** Consumes the next token, which must be of class [expected]. */
    fun consumeToken(expected: Byte, name: String) {
        if (peekToken() != expected) {
            fail("Expected $name, but had '${if (currentPosition < source.length) source[currentPosition] else "EOF"}' instead")
        }
        currentPosition++
    }

    /** Consumes a quoted string and gives its text with the escapes resolved. */
    fun consumeString(): String {
        consumeToken(JsonText.TC_STRING, "quotation mark '\"'")
        val out = StringBuilder()
        while (true) {
            if (currentPosition >= source.length) fail("Unexpected EOF in a string")
            val ch = source[currentPosition++]
            when (ch) {
                '"' -> return out.toString()
                '\\' -> {
                    if (currentPosition >= source.length) fail("Unexpected EOF after escape character")
                    when (val esc = source[currentPosition++]) {
                        '"', '\\', '/' -> out.append(esc)
                        'b' -> out.append('\b')
                        'f' -> out.append('\u000c')
                        'n' -> out.append('\n')
                        'r' -> out.append('\r')
                        't' -> out.append('\t')
                        'u' -> {
                            if (currentPosition + 4 > source.length) fail("Unexpected EOF during unicode escape")
                            val hex = source.substring(currentPosition, currentPosition + 4)
                            out.append(hex.toIntOrNull(16)?.toChar() ?: fail("Invalid unicode escape \\u$hex"))
                            currentPosition += 4
                        }
                        else -> fail("Invalid escaped char '$esc'")
                    }
                }
                else -> out.append(ch)
            }
        }
    }

    /** Consumes an unquoted literal (a number, true, false or null) and gives its text. */
    fun consumeLiteral(): String {
        peekToken()
        val start = currentPosition
        while (currentPosition < source.length && JsonText.tokenClassOf(source[currentPosition]) == JsonText.TC_OTHER) {
            currentPosition++
        }
        if (start == currentPosition) fail("Expected a value")
        return source.substring(start, currentPosition)
    }
}
