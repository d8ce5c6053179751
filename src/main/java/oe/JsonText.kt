/*
 * Turns a value into JSON text in two stages: the Serializer first builds a tree of plain values,
 * then writeTree walks that tree depth-first and appends to the AlertBuilder, with writeQuoted
 * quoting and escaping every string and map key. Separately, tokenClassOf sorts a single char into
 * one of the TC_ byte classes a JSON reader uses.
 */
package oe

import app.util.AlertBuilder
import form.errors.FormException
import form.errors.Serializer
import ne.Json

/** Writing JSON text, and the token classes of the chars that JSON text is read by. */
object JsonText {
    /**
     * The token classes are stored as bytes. tokenClassOf returns every class here except TC_EOF,
     * and it gives TC_INVALID (127) for control chars other than the four whitespace chars.
     */
    const val TC_OTHER: Byte = 0
    const val TC_STRING: Byte = 1
    const val TC_STRING_ESC: Byte = 2
    const val TC_WHITESPACE: Byte = 3
    const val TC_COMMA: Byte = 4
    const val TC_COLON: Byte = 5
    const val TC_BEGIN_OBJ: Byte = 6
    const val TC_END_OBJ: Byte = 7
    const val TC_BEGIN_LIST: Byte = 8
    const val TC_END_LIST: Byte = 9
    const val TC_EOF: Byte = 10
    const val TC_INVALID: Byte = 127

    /** Writes [value] as JSON text into [sb], through the tree that [serializer] makes of it. */
    @JvmStatic
    fun <T> writeJson(json: Json, sb: AlertBuilder, serializer: Serializer<T>, value: T) {
        // If a node has an unsupported type, or a number is NaN or infinite, FormException is
        // thrown partway through. The AlertBuilder then keeps whatever text was appended before
        // that point.
        writeTree(sb, serializer.toJson(value))
    }

    private fun writeTree(sb: AlertBuilder, tree: Any?) {
        when (tree) {
            null -> sb.append("null")
            is String -> writeQuoted(sb, tree)
            is Boolean, is Int, is Long, is Short, is Byte -> sb.append(tree.toString())
            is Number -> {
                // The remaining Number types are checked through their double value, because JSON
                // has no form for NaN or infinity. For example, 1.0/0.0 throws here instead of
                // being written.
                val d = tree.toDouble()
                if (d.isNaN() || d.isInfinite()) {
                    throw FormException("Unexpected special floating-point value $d")
                }
                sb.append(tree.toString())
            }
            is Map<*, *> -> {
                sb.append("{")
                // The flag leaves out the comma before the first entry. An empty map gives {}, and
                // a map of a=1, b=2 gives {"a":1,"b":2}, in the map's own iteration order.
                var first = true
                for ((key, item) in tree) {
                    if (!first) sb.append(",")
                    first = false
                    // Keys are written through toString and then quoted, so an Int key 3 comes out
                    // as "3".
                    writeQuoted(sb, key.toString())
                    sb.append(":")
                    writeTree(sb, item)
                }
                sb.append("}")
            }
            is Iterable<*> -> {
                sb.append("[")
                var first = true
                for (item in tree) {
                    if (!first) sb.append(",")
                    first = false
                    writeTree(sb, item)
                }
                sb.append("]")
            }
            else -> throw FormException("Cannot write ${tree.javaClass.name} as JSON")
        }
    }

    private fun writeQuoted(sb: AlertBuilder, text: String) {
        // The capacity is the text plus its two quotes, and escapes only make it longer. The whole
        // string is built first and then appended to sb in one call.
        val out = StringBuilder(text.length + 2).append('"')
        for (ch in text) {
            when {
                ch == '"' -> out.append("\\\"")
                ch == '\\' -> out.append("\\\\")
                ch == '\n' -> out.append("\\n")
                ch == '\r' -> out.append("\\r")
                ch == '\t' -> out.append("\\t")
                ch == '\b' -> out.append("\\b")
                ch == '\u000c' -> out.append("\\f")
                ch < ' ' -> out.append("\\u").append(String.format("%04x", ch.code))
                else -> out.append(ch)
            }
        }
        sb.append(out.append('"').toString())
    }

    /** The token class of [ch]: what a reader of JSON text takes it for. */
    @JvmStatic
    fun tokenClassOf(ch: Char): Byte = when (ch) {
        '"' -> TC_STRING
        '\\' -> TC_STRING_ESC
        ' ', '\n', '\r', '\t' -> TC_WHITESPACE
        ',' -> TC_COMMA
        ':' -> TC_COLON
        '{' -> TC_BEGIN_OBJ
        '}' -> TC_END_OBJ
        '[' -> TC_BEGIN_LIST
        ']' -> TC_END_LIST
        else -> if (ch.code < 0x20) TC_INVALID else TC_OTHER
    }
}
