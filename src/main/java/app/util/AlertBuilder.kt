/*
 * Bundles several unrelated behaviours in one class, selected by `kind` and stored in the untyped
 * `payload` and the integer `extra`. Each constructor fixes a `kind` and a payload type: dialog
 * parameters for kind 6, a growable char buffer for kind 7, a depth-limited serializer with a
 * `HashSet` for kind 4, a listener list for kind 5, and others. Each method assumes one payload
 * type and casts to it. The dialog setters and `createDialog` read `f_2`, `append`, `release` and
 * `toString` use a `CharArray`, `serialize` uses the `HashSet`, `a` uses a `BottomSheetBehavior`,
 * and `call` uses `z0_2`. Calling a method that does not match the instance's payload throws
 * `ClassCastException`.
 */
package app.util

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter
import m.AlertController
import app.camera2.z0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.util.concurrent.ListenableFuture
import com.torlano.R
import app.multi.y_2
import app.pdf.render.k0_2
import io.sentry.s0_2
import io.sentry.SentryLevel
import java.lang.reflect.Modifier
import java.net.InetAddress
import java.net.URI
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Currency
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import m.c_2
import m.d_2
import m.e
import m.f_2
import m.h_2
import m.j_2
import n3.o

open class AlertBuilder : y_2, o {
    // Selects which of the behaviours below this instance carries
    @JvmField
    var kind: Int = 0

    /**
     * The type depends on `kind`: for example `f_2` for dialogs, `CharArray` for the text buffer,
     * or the set of objects currently being serialized.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Holds the dialog theme id, the count of used chars in the buffer, the maximum nesting depth
     * for `serialize`, or the state passed to the bottom sheet, depending on `kind`.
     */
    @JvmField
    var extra: Int = 0

    constructor(extra: Int, kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
        this.extra = extra
    }

    constructor(isFormFillingEnabled: k0_2, value: Int) {
        this.kind = 3
        this.payload = isFormFillingEnabled
        this.extra = value
    }

    /**
     * With a limit of 3, at most three objects can be in progress at once while `serialize`
     * recurses.
     */
    constructor(maxDepth: Int) {
        this.kind = 4
        this.payload = HashSet<Any?>()
        this.extra = maxDepth
    }

    /**
     * The byte only distinguishes this overload. Type 6 builds dialog parameters on a themed
     * context, and every other type keeps the context and stores in `extra` a value derived from
     * the form-widget boundary-width dimension.
     */
    constructor(context: Context, type: Int, marker: Byte) {
        this.kind = type
        when (type) {
            6 -> {
                val themeResId = j_2.e(context, 0)
                this.kind = 6
                this.payload = f_2(ContextThemeWrapper(context, j_2.e(context, themeResId)))
                this.extra = themeResId
            }

            else -> {
                this.payload = context
                this.extra = l0.d_2.B(a9.a_2.A(context, R.dimen.form_widget_edit_text_boundary_width))
            }
        }
    }

    constructor(count: Int, items: Array<Entry?>?) {
        kind = 0
        this.extra = count
        payload = items
    }

    /**
     * The `f_2` built here gathers what the setters write, and `createDialog` reads it on every
     * call.
     */
    constructor(context: Context?, themeResId: Int) {
        kind = 6
        payload = f_2(ContextThemeWrapper(context, j_2.e(context, themeResId)))
        extra = themeResId
    }

    /**
     * The byte only distinguishes this overload. Type 7 starts an empty char buffer with `extra` 0
     * as its length, type 8 has no payload and `extra` 255, and any other type holds a one-element
     * list containing null.
     */
    constructor(marker: Byte, type: Int) {
        this.kind = type
        when (type) {
            7 -> payload = CharArray(0)
            8 -> {
                extra = 255
                payload = null
            }

            else -> {
                extra = 1
                payload = Collections.singletonList<Any?>(null)
            }
        }
    }

    constructor(listeners: ArrayList<Any?>) {
        this.kind = 5
        this.extra = 0
        this.payload = listeners
    }

    val params: f_2 get() = payload as f_2

    /**
     * Builds a new `j_2` from the stored context and the theme id in `extra`, copying each
     * parameter only when it was set. The builder can therefore be reused, and every call produces
     * an independent dialog.
     */
    fun createDialog(): j_2 {
        val p: f_2 = payload as f_2
        val dialog = j_2(p.a, extra)
        // A custom title view replaces both the title text and the icon, which are skipped
        // entirely.
        if (p.e != null) dialog.a0.w = p.e
        else {
            if (p.d != null) {
                dialog.a0.d = p.d
                dialog.a0.u?.setText(p.d)
            }
            if (p.c != null) {
                dialog.a0.s = p.c
                if (dialog.a0.t != null) {
                    dialog.a0.t.visibility = View.VISIBLE
                    dialog.a0.t.setImageDrawable(p.c)
                }
            }
        }
        if (p.f != null) {
            dialog.a0.e = p.f
            dialog.a0.v?.setText(p.f)
        }
        if (p.g != null) {
            dialog.a0.c(
                DialogInterface.BUTTON_POSITIVE,
                p.g,
                p.h
            )
        }
        if (p.i != null) {
            dialog.a0.c(
                DialogInterface.BUTTON_NEGATIVE,
                p.i,
                p.j
            )
        }
        // A list section is added only when items (`p.m`) or an adapter (`p.n`) is present.
        if (p.m != null || p.n != null) {
            val listView = p.b.inflate(dialog.a0.A, null) as AlertController.RecycleListView
            val listAdapter : ListAdapter? = if (p.r) {
                c_2(
                    p,
                    p.a,
                    dialog.a0.B,
                    p.m,
                    listView
                )
            } else {
                val layout =
                    if (p.s) dialog.a0.C else dialog.a0.D
                // A supplied adapter takes precedence, and `h_2` is built over `p.m` only when
                // none was set.
                p.n ?: h_2(
                        p.a,
                        layout,
                        android.R.id.text1,
                        p.m
                    )
            }
            dialog.a0.x = listAdapter
            dialog.a0.y = p.t
            if (p.o != null) {
                // When both `p.o` and `p.u` are set, only `p.o` is attached.
                listView.setOnItemClickListener(d_2(0, p, dialog.a0))
            } else if (p.u != null) listView.setOnItemClickListener(e(p, listView, dialog.a0))
            if (p.s) {
                // The values 1 and 2 are `ListView`'s single-choice and multiple-choice modes.
                listView.setChoiceMode(1)
            } else if (p.r) {
                listView.setChoiceMode(2)
            }
            dialog.a0.f = listView
        }
        if (p.p != null) {
            dialog.a0.g = p.p
            dialog.a0.h = false
        }
        // `p.k` false also leaves cancel-on-touch-outside unset; the cancel and dismiss listeners
        // are always cleared.
        dialog.setCancelable(p.k)
        if (p.k) dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        if (p.l != null) dialog.setOnKeyListener(p.l)
        return dialog
    }

    /**
     * Changes only the parameters, so the new button appears in dialogs created after this call.
     */
    fun setNegativeButton(
        text: CharSequence?,
        listener: DialogInterface.OnClickListener?
    ): AlertBuilder {
        val p: f_2 = payload as f_2
        p.i = text
        p.j = listener
        return this
    }


    /**
     * The payload must be a `BottomSheetBehavior`; it is moved to the state held in `extra`, and
     * the method always reports `true`.
     */
    override fun a(view: View): Boolean {
        val bottomSheetBehavior = payload as BottomSheetBehavior<*>
        bottomSheetBehavior.setState(extra)
        return true
    }

    override fun call(): ListenableFuture<*> {
        return (payload as z0_2).i(extra)
    }

    fun setPositiveButton(
        text: CharSequence?,
        listener: DialogInterface.OnClickListener?
    ): AlertBuilder {
        val p: f_2 = payload as f_2
        p.g = text
        p.h = listener
        return this
    }

    /**
     * Every call builds and shows a fresh dialog.
     */
    fun show() {
        createDialog().show()
    }

    fun disableCancel(): AlertBuilder {
        val p: f_2 = payload as f_2
        p.k = false
        return this
    }

    /**
     * This is `true` whenever the payload is non-null, but a payload of another type makes the
     * cast throw.
     */
    fun hasValue(): Boolean {
        return (payload as r7.a_2?) != null
    }

    /**
     * The buffer grows when its size is less than or equal to the needed size, to the larger of
     * the needed size and twice `oldSize`. For example, size 16 with 10 used plus 8 more needs 18
     * and grows to 20, while an empty buffer with "ab" grows to exactly 2.
     */
    fun ensureCapacity(oldSize: Int, additional: Int) {
        val newSize = additional + oldSize
        val buffer = payload as CharArray
        if (buffer.size <= newSize) {
            val twice = oldSize * 2
            payload = Arrays.copyOf(buffer, if (newSize < twice) twice else newSize)
        }
    }


    /**
     * Under the pool's lock, the buffer is added only if the pooled total stays below `oe.a_2.a`;
     * otherwise it is not kept.
     */
    fun release() {
        val pool = oe.Buffers.CHAR_POOL
        val buffer = payload as CharArray
        synchronized(pool) {
            val pooled = pool.V
            if (buffer.size + pooled < oe.a_2.a) {
                pool.V = pooled + buffer.size
                (pool.W as ArrayDeque<CharArray>).addLast(buffer)
            }
        }
    }

    /**
     * An empty string changes nothing. Otherwise, `ensureCapacity` may replace `payload`, so the
     * copy below reads the field after that call and writes at offset `extra`.
     */
    fun append(str: String) {
        val len: Int = str.length
        if (len == 0) return
        ensureCapacity(extra, len)
        str.toCharArray(
            payload as CharArray, extra, 0,
            str.length
        )
        extra += len
    }
    /**
     * For kind 7, only the first `extra` chars form the text, and spare capacity is ignored.
     */
    override fun toString(): String {
        return when (kind) {
            7 -> String(payload as CharArray, 0, extra)
            else -> super.toString()
        }
    }

    /**
     * Reads only the fields declared on the runtime class itself and skips transient and static
     * ones. Each value goes through `serialize`, and a field whose access throws is logged and
     * left out of the map.
     */
    fun serializeFields(logger: s0_2, value: Any) : HashMap<String, Any?>{
        val fields = value::class.java.declaredFields
        val fieldMap = HashMap<String, Any?>()

        for (field in fields) {
            if (!Modifier.isTransient(field.modifiers) && !Modifier.isStatic(field.modifiers)) {
                val fieldName = field.name
                try {
                    field.isAccessible = true
                    fieldMap[fieldName] = serialize(logger, field[value])
                    field.isAccessible = false
                } catch (exception: Exception) {
                    logger.j(SentryLevel.INFO, "Cannot access field $fieldName.")
                }
            }
        }

        return fieldMap
    }

    /**
     * Keys become their `toString`, so two keys with equal text collapse into one entry, with the
     * later value kept. A null key throws `NullPointerException`, which `serialize` catches,
     * turning the whole map into null.
     */
    fun sanitizeMap(map: Map<*, *>, logger: s0_2): HashMap<String, Any?> {
        val mapCopy = HashMap<String, Any?>()
        for (key in map.keys) {
            val value = map[key]
            if (value == null) {
                mapCopy[key!!.toString()] = null
            } else {
                mapCopy[key!!.toString()] = serialize(logger, value)
            }
        }
        return mapCopy
    }

    /**
     * Plain values and well-known value types are returned directly or as strings. Only other
     * objects are tracked in the `seen` set held in `payload`.
     */
    fun serialize(logger: s0_2, value: Any?): Any? {
        val seen = payload as HashSet<Any?>
        return when (value) {
            null -> null
            is Char -> value.toString()
            is Number -> value
            is Boolean -> value
            is String -> value
            is Locale -> value.toString()
            is AtomicIntegerArray -> {
                val length = value.length()
                val list = ArrayList<Any?>(length)
                for (index in 0 until length) {
                    list.add(value.get(index))
                }
                list
            }
            is AtomicBoolean -> value.get()
            is URI -> value.toString()
            is InetAddress -> value.toString()
            is UUID -> value.toString()
            is Currency -> value.toString()
            is Calendar -> io.sentry.util.c_2.a(value)
            else -> {
                // Enums are turned into strings before any cycle or depth bookkeeping.
                if (value::class.java.isEnum) {
                    value.toString()
                } else {
                    // Check for cyclic references and depth
                    if (seen.contains(value)) {
                        logger.j(SentryLevel.INFO, "Cyclic reference detected. Calling toString() on object.")
                        return value.toString()
                    }
                    seen.add(value)
                    // With `extra` 3, the fourth nested object pushes the size to 4 and is turned
                    // into a string instead.
                    if (seen.size > extra) {
                        seen.remove(value)
                        logger.j(SentryLevel.INFO, "Max depth exceeded. Calling toString() on object.")
                        return value.toString()
                    }
                    return try {
                        when {
                            value::class.java.isArray -> (value as Array<*>).map { serialize(logger, it) }
                            value is Collection<*> -> value.map { serialize(logger, it) }
                            value is Map<*, *> -> sanitizeMap(value, logger)
                            else -> {
                                val fields = serializeFields(logger, value)
                                // An object without any readable fields falls back to its
                                // `toString`.
                                if (fields.isEmpty()) value.toString() else fields
                            }
                        }
                    } catch (exception: Exception) {
                        // An exception anywhere under this value makes this value null while its
                        // siblings keep theirs.
                        logger.f(SentryLevel.INFO, "Not serializing object due to throwing sub-path.", exception)
                        null
                    } finally {
                        seen.remove(value)
                    }
                }
            }
        }
    }
}
