/*
 * Rebuilds app and library objects from Android Parcels through one Parcelable.Creator whose
 * integer kind, fixed at construction, picks both the type that createFromParcel reads and the
 * element type that newArray creates. Most kinds read a bounded block: they take an end position
 * from a_2.s0, then read int headers whose low 16 bits give a field number, route each field to a
 * typed a_2 reader, and finish with a_2.D. Fields in these blocks may come in any order, and a
 * field that is absent keeps the default of its local. The other kinds read values in a fixed
 * sequence, so their reads must match the order in which the values were written. Two companion
 * writers emit MessageMetadata and MessageContent using the same field numbers that kinds 11 and
 * 16 read back.
 */
package app.parcel

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import api.ApiRequest
import auth.AuthCredentialData
import auth.AuthPendingResult
import auth.AuthSession
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import compat.ParcelReads
import draft.DraftEditAttachment
import draft.DraftEditDetails
import draft.DraftEditFactory
import draft.DraftEditList
import draft.DraftEditOperation
import draft.DraftEditRange
import draft.DraftEditResult
import draft.DraftEditText
import io.sentry.config.a_2
import app.media.AnnotationSet
import app.media.BitmapOverlay
import app.media.MediaItem
import app.media.MediaRegion
import app.media.MediaSequence
import app.media.RegionList
import message.MessageAttachment
import message.MessageBundle
import message.MessageContent
import message.MessageFragments
import message.MessageIdList
import message.MessageMetadata
import message.MessageOptions
import message.MessageRecord
import message.MessageState
import message.MessageStatus
import message.MessageSync
import notify.NotifyGroup
import notify.NotifyIntent
import notify.NotifyPayload
import settings.SettingsParams
import task.TaskEntry
import ui.UiRecord
import util.EmptyLists
import writer.ParcelWriter

/** Shared [Parcelable.Creator]; [kind] selects which type is read and which array type is created. */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * These writers produce the field-numbered layout that createFromParcel parses, so a field
     * number changed on one side must change on the other.
     */
    companion object {
        /**
         * Writes MessageMetadata as fields 2 through 6, matching the kind 11 reader: key is field
         * 2, options field 3, backgroundIds field 4, and dueTime and expiryTime fields 5 and 6.
         * flags is passed on only to the nested options write.
         */
        @JvmStatic fun writeMessageMetadata(metadata: MessageMetadata, dest: Parcel, flags: Int) {
            val start = ParcelWriter.beginObject(dest, 20293)
            ParcelWriter.writeString(dest, 2, metadata.key)
            ParcelWriter.writeParcelable(dest, 3, metadata.options, flags)
            ParcelWriter.writeString(dest, 4, metadata.backgroundIds)
            // Each long gets a header declaring 8 bytes, followed by the raw long, which the kind
            // 11 branch reads back with a_2.g0.
            ParcelWriter.writeHeader(dest, 5, 8); dest.writeLong(metadata.dueTime)
            ParcelWriter.writeHeader(dest, 6, 8); dest.writeLong(metadata.expiryTime)
            ParcelWriter.finishObject(dest, start)
        }

        /**
         * Writes fields 1 to 3 and 6 to 7 every time, plus optional fields 4 and 8. No field 5 is
         * written here, so the kind 16 reader leaves the float slot null for content written
         * through this method.
         */
        @JvmStatic fun writeMessageContent(content: MessageContent, dest: Parcel) {
            val start = ParcelWriter.beginObject(dest, 20293)
            ParcelWriter.writeHeader(dest, 1, 4); dest.writeInt(content.version)
            ParcelWriter.writeString(dest, 2, content.name)
            ParcelWriter.writeHeader(dest, 3, 8); dest.writeLong(content.time)
            // The long is written only when present. When it is null, field 4 is absent, and the
            // kind 16 branch keeps longValue at its null default instead of reading zero.
            if (content.longValue != null) {
                ParcelWriter.writeHeader(dest, 4, 8); dest.writeLong(content.longValue!!)
            }
            ParcelWriter.writeString(dest, 6, content.stringValue)
            ParcelWriter.writeString(dest, 7, content.origin)
            // The double follows the same optional rule as field 8: a null doubleValue writes
            // nothing, so the reader keeps d2 null.
            if (content.doubleValue != null) {
                ParcelWriter.writeHeader(dest, 8, 8); dest.writeDouble(content.doubleValue!!)
            }
            ParcelWriter.finishObject(dest, start)
        }
    }

    /**
     * Dispatches on kind through a chain of checks, and every branch returns. Any kind not matched
     * by 0 through 28, including negative values, falls through to the MediaSequence read at the
     * end, so an unexpected kind does not throw; it reads the parcel as that type.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        if (kind == 0) {
            // The value from a_2.s0 serves as the end of this object's block, and the loop below
            // stops once dataPosition reaches it. The defaults of 1 and -1 stand when fields 1 to
            // 4 are missing.
            val end = a_2.s0(parcel)
            var first = 1; var second = 1; var firstTime = -1L; var secondTime = -1L
            while (parcel.dataPosition() < end) {
                val read = parcel.readInt()
                // Only the header's low 16 bits choose the branch, compared as a Char. For
                // example, a header of 0x00080003 masks to 3 and selects firstTime. Field numbers
                // with no branch go to a_2.n0.
                when ((read and 0xFFFF).toChar()) {
                    '\u0001' -> first = a_2.f0(parcel, read)
                    '\u0002' -> second = a_2.f0(parcel, read)
                    '\u0003' -> firstTime = a_2.g0(parcel, read)
                    '\u0004' -> secondTime = a_2.g0(parcel, read)
                    else -> a_2.n0(parcel, read)
                }
            }
            a_2.D(parcel, end)
            return CountRecord(first, second, firstTime, secondTime)
        }
        // Uses a plain-sequence format: a leading int tag picks the DraftEditOperation subtype,
        // and that subtype's values follow in order. Tag 3 reads a string, turning null into an
        // empty string, and then an int. Any tag other than 1, 2 or 3 throws
        // IllegalArgumentException.
        if (kind == 1) {
            val type = parcel.readInt()
            return when (type) {
                // Tag 1 reads a MediaItem straight from the same parcel, and the !! turns a null
                // result into a NullPointerException.
                1 -> DraftEditAttachment(MediaItem.CREATOR.createFromParcel(parcel)!!)
                2 -> DraftEditFactory.fromParcel(parcel)
                3 -> { val v = parcel.readString() ?: ""; DraftEditText(v, parcel.readInt()) }
                else -> throw IllegalArgumentException("Unknown DraftEditOperation tag: $type")
            }
        }
        // Tag 0 holds only a string list. Tag 1 reads a count, then a list, then a string, but
        // passes them to DraftEditDetails as string, count, list, so the read order here, not the
        // constructor order, must match the stream. A null list becomes EmptyLists.EMPTY.
        if (kind == 2) {
            val tag = parcel.readInt()
            return when (tag) {
                0 -> DraftEditList(parcel.createStringArrayList() ?: EmptyLists.EMPTY)
                1 -> {
                    val count = parcel.readInt()
                    val list = parcel.createStringArrayList() ?: EmptyLists.EMPTY
                    val v = parcel.readString() ?: ""
                    DraftEditDetails(v, count, list)
                }
                else -> throw IllegalArgumentException("Unknown DraftEditResult tag: $tag")
            }
        }
        // Kotlin evaluates arguments left to right, so the first int read fills the first
        // constructor parameter.
        if (kind == 3) return DraftEditRange(parcel.readInt(), parcel.readInt(), parcel.readInt())
        if (kind == 4) return ParcelImpl.CREATOR.createFromParcel(parcel)
        // Fields 1 and 2 are ints and field 3 is a Bundle read via a_2.h. A missing int stays 0
        // and a missing bundle stays null.
        if (kind == 5) {
            val end = a_2.s0(parcel)
            var one = 0; var two = 0; var bun: Bundle? = null
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> one = a_2.f0(parcel, id)
                    '\u0002' -> two = a_2.f0(parcel, id)
                    '\u0003' -> bun = a_2.h(parcel, id)
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return ApiRequest(one, two, bun)
        }
        // Only fields 2 and 5 are read, and field 5 is a nested GoogleSignInOptions parsed through
        // its CREATOR.
        if (kind == 6) {
            val end = a_2.s0(parcel); var str: String? = null
            var options: GoogleSignInOptions? = null
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0002' -> str = a_2.m(parcel, id)
                    '\u0005' -> options = a_2.l(parcel, id, GoogleSignInOptions.CREATOR) as GoogleSignInOptions?
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return SignInConfiguration(str, options)
        }
        // Field 2 is the int and field 3 the second long. MessageStatus receives them in
        // field-number order (1, 2, 3), not in the order the locals are declared.
        if (kind == 7) {
            val end = a_2.s0(parcel); var one = 0L; var two = 0L; var tri = 0
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> one = a_2.g0(parcel, id)
                    '\u0002' -> tri = a_2.f0(parcel, id)
                    '\u0003' -> two = a_2.g0(parcel, id)
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return MessageStatus(one, tri, two)
        }
        // Eleven fields, numbered 2 through 12, map one to one onto MessageRecord's arguments in
        // field-number order. So eig (field 5) comes before four (field 7), even though the locals
        // are declared the other way round. Fields 8, 10 and 12 are each parsed through
        // MessageMetadata.CREATOR.
        if (kind == 8) {
            val end = a_2.s0(parcel); var one: String? = null; var two: String? = null; var tri: MessageContent? = null
            var four: String? = null; var five: MessageMetadata? = null; var six: MessageMetadata? = null; var sev: MessageMetadata? = null
            var eig = 0L; var nin = 0L; var ten = 0L; var ele = false
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0002' -> one = a_2.m(parcel, id)
                    '\u0003' -> two = a_2.m(parcel, id)
                    '\u0004' -> tri = a_2.l(parcel, id, MessageContent.CREATOR) as MessageContent?
                    '\u0005' -> eig = a_2.g0(parcel, id)
                    '\u0006' -> ele = a_2.d0(parcel, id)
                    '\u0007' -> four = a_2.m(parcel, id)
                    '\b' -> five = a_2.l(parcel, id, MessageMetadata.CREATOR) as MessageMetadata?
                    '\t' -> nin = a_2.g0(parcel, id)
                    '\n' -> six = a_2.l(parcel, id, MessageMetadata.CREATOR) as MessageMetadata?
                    '\u000b' -> ten = a_2.g0(parcel, id)
                    '\u000c' -> sev = a_2.l(parcel, id, MessageMetadata.CREATOR) as MessageMetadata?
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end)
            return MessageRecord(one, two, tri, eig, ele, four, five, nin, six, ten, sev)
        }
        // Kinds 9 and 10 read the same one-Bundle shape but under different field numbers:
        // MessageBundle takes field 1 and MessageOptions field 2. A bundle sent under the other
        // number goes to a_2.n0 and leaves bun null.
        if (kind == 9) {
            val end = a_2.s0(parcel); var bun = null as Bundle?
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> bun = a_2.h(parcel, id)
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return MessageBundle(bun)
        }
        if (kind == 10) {
            val end = a_2.s0(parcel); var bun = null as Bundle?
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0002' -> bun = a_2.h(parcel, id)
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return MessageOptions(bun)
        }
        // Reads the same field numbers that writeMessageMetadata emits. dueTime and expiryTime
        // default to 0 when absent.
        if (kind == 11) {
            val end = a_2.s0(parcel); var str: String? = null; var metaOptions: MessageOptions? = null
            var backgroundIds: String? = null; var dueTime: Long = 0L; var expiryTime: Long = 0L
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0002' -> str = a_2.m(parcel, id)
                    '\u0003' -> metaOptions = a_2.l(parcel, id, MessageOptions.CREATOR) as MessageOptions?
                    '\u0004' -> backgroundIds = a_2.m(parcel, id)
                    '\u0005' -> dueTime = a_2.g0(parcel, id)
                    '\u0006' -> expiryTime = a_2.g0(parcel, id)
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return MessageMetadata(str, metaOptions, backgroundIds, dueTime, expiryTime)
        }
        // Fields arrive as string (1), long (2) and int (3), but MessageState takes the int first,
        // as (num2, str, num).
        if (kind == 12) {
            val end = a_2.s0(parcel); var str: String? = null; var num = 0L; var num2 = 0
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> str = a_2.m(parcel, id)
                    '\u0002' -> num = a_2.g0(parcel, id)
                    '\u0003' -> num2 = a_2.f0(parcel, id)
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return MessageState(num2, str, num)
        }
        // Seven fields, 1 to 7, are passed in field order. Field 2 is a byte array read via a_2.i
        // and field 4 is a Bundle.
        if (kind == 13) {
            val end = a_2.s0(parcel); var id: Long = 0L; var data: ByteArray? = null; var parameters: String? = null; var info: Bundle? = null
            var type = 0; var lastActivity = 0L; var trackingId: String? = null
            while (parcel.dataPosition() < end) {
                val readId = parcel.readInt()
                when ((readId and 0xFFFF).toChar()) {
                    '\u0001' -> id = a_2.g0(parcel, readId)
                    '\u0002' -> data = a_2.i(parcel, readId)
                    '\u0003' -> parameters = a_2.m(parcel, readId)
                    '\u0004' -> info = a_2.h(parcel, readId)
                    '\u0005' -> type = a_2.f0(parcel, readId)
                    '\u0006' -> lastActivity = a_2.g0(parcel, readId)
                    '\u0007' -> trackingId = a_2.m(parcel, readId)
                    else -> a_2.n0(parcel, readId)
                }
            }
            a_2.D(parcel, end); return MessageAttachment(id, data, parameters, info, type, lastActivity, trackingId)
        }
        if (kind == 14) {
            val end = a_2.s0(parcel); var values: ArrayList<Int>? = null
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> {
                        // values is reset at each field 1, so a repeated field 1 with size 0 ends
                        // as null rather than keeping an earlier list. The size and the position
                        // just after it bound the list: once count ints are read, the position
                        // moves to end2 + size. For example, size 16 with count 3 reads 4 + 3×4 =
                        // 16 bytes, so the jump lands exactly where reading stopped; a larger size
                        // skips the surplus.
                        values = null; val size = a_2.h0(parcel, id); val end2 = parcel.dataPosition()
                        // continue returns to the while check, so a zero size leaves values null
                        // and reads no count.
                        if (size == 0) continue
                        val arrayListValues = ArrayList<Int>(); val count = parcel.readInt()
                        for (i in 0 until count) arrayListValues.add(parcel.readInt())
                        values = arrayListValues; parcel.setDataPosition(end2 + size)
                    }
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return MessageIdList(values)
        }
        if (kind == 15) {
            // Field 1 is a list whose elements are each parsed through MessageAttachment.CREATOR,
            // and it stays null when the field is absent.
            val end = a_2.s0(parcel); var list: ArrayList<MessageAttachment>? = null
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> list = a_2.o(parcel, id, MessageAttachment.CREATOR)
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return MessageFragments(list)
        }
        // Reads the layout that writeMessageContent emits. Fields 4, 5 and 8 are optional boxed
        // values that start as null.
        if (kind == 16) {
            val end = a_2.s0(parcel); var one = 0; var str: String? = null; var two: Long = 0L
            var longValue: Long? = null; var f1: Float? = null; var str2: String? = null; var str3: String? = null; var d2: Double? = null
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> one = a_2.f0(parcel, id)
                    '\u0002' -> str = a_2.m(parcel, id)
                    '\u0003' -> two = a_2.g0(parcel, id)
                    '\u0004' -> {
                        // A zero size marks the value as null. Otherwise the size and the expected
                        // width (8 for a long, 4 for a float) go to a_2.v0 before the value is
                        // read. A field that is absent also leaves null.
                        val size = a_2.h0(parcel, id)
                        if (size == 0) {
                            longValue = null
                        } else {
                            a_2.v0(parcel, size, 8)
                            longValue = parcel.readLong()
                        }
                    }
                    '\u0005' -> {
                        val size = a_2.h0(parcel, id)
                        if (size == 0) {
                            f1 = null
                        } else {
                            a_2.v0(parcel, size, 4)
                            f1 = parcel.readFloat()
                        }
                    }
                    '\u0006' -> str2 = a_2.m(parcel, id)
                    '\u0007' -> str3 = a_2.m(parcel, id)
                    '\b' -> {
                        val size = a_2.h0(parcel, id)
                        if (size == 0) {
                            d2 = null
                        } else {
                            a_2.v0(parcel, size, 8)
                            d2 = parcel.readDouble()
                        }
                    }
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return MessageContent(one, str, two, longValue, f1, str2, str3, d2)
        }
        // Reads 32 fields numbered from 2 to 39. Field numbers 13, 17, 19, 20, 24 and 33 have no
        // branch and go to a_2.n0.
        if (kind == 17) {
            val end = a_2.s0(parcel); var s1: Long = 0L; var s2: Long = 0L; var s3: Long = 0L; var s4: Long = 0L; var s5: Long = 0L; var s6: Long = 0L; var s7: Long = 0L; var s8: Long = 0L
            var b1 = false; var i2 = 0; var b2 = false; var b3 = false; var i3 = 0; var i4 = 0
            var ss1: String? = ""; var ss2: String? = ""; var ss3: String? = ""; var ss4: String? = ""
            var ss5: String? = null; var ss6: String? = null; var ss7: String? = null; var ss8: String? = null; var ss9: String? = null; var ss10: String? = null
            var ss11: String? = null; var ss12: String? = null
            var b4: Boolean? = null; var list: ArrayList<String>? = null
            // Defaults apply when a field is absent. Field 30 (i6) falls back to 100, fields 9 and
            // 16 to true, and field 11 to -2147483648, the smallest Int widened to Long. Fields
            // 25, 26, 31 and 36 fall back to an empty string rather than null.
            var i6 = 100; var b5 = true; var b6 = true; var i5: Long = -2147483648L
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                // Field numbers above 31 appear as printable characters: ' ' is 32, '"' 34, '#'
                // 35, '$' 36, '%' 37, '&' 38 and '\'' 39.
                when ((id and 0xFFFF).toChar()) {
                    '\u0002' -> ss5 = a_2.m(parcel, id)
                    '\u0003' -> ss6 = a_2.m(parcel, id)
                    '\u0004' -> ss7 = a_2.m(parcel, id)
                    '\u0005' -> ss8 = a_2.m(parcel, id)
                    '\u0006' -> s1 = a_2.g0(parcel, id)
                    '\u0007' -> s2 = a_2.g0(parcel, id)
                    '\b' -> ss9 = a_2.m(parcel, id)
                    '\t' -> b5 = a_2.d0(parcel, id)
                    '\n' -> b1 = a_2.d0(parcel, id)
                    '\u000b' -> i5 = a_2.g0(parcel, id)
                    '\u000c' -> ss10 = a_2.m(parcel, id)
                    '\u000e' -> s3 = a_2.g0(parcel, id)
                    '\u000f' -> i2 = a_2.f0(parcel, id)
                    '\u0010' -> b6 = a_2.d0(parcel, id)
                    '\u0012' -> b2 = a_2.d0(parcel, id)
                    '\u0015' -> {
                        // Field 21 is an optional Boolean carried in 4 bytes. A zero size gives
                        // null; otherwise any nonzero int reads as true.
                        val size = a_2.h0(parcel, id)
                        if (size == 0) {
                            b4 = null
                        } else {
                            a_2.v0(parcel, size, 4)
                            b4 = parcel.readInt() != 0
                        }
                    }
                    '\u0016' -> s4 = a_2.g0(parcel, id)
                    '\u0017' -> { list = null; var mStart = a_2.h0(parcel, id); var end3 = parcel.dataPosition(); if (mStart == 0) continue; list = parcel.createStringArrayList(); parcel.setDataPosition(end3 + mStart) }
                    '\u0019' -> ss1 = a_2.m(parcel, id)
                    '\u001a' -> ss2 = a_2.m(parcel, id)
                    '\u001b' -> ss11 = a_2.m(parcel, id)
                    '\u001c' -> b3 = a_2.d0(parcel, id)
                    '\u001d' -> s5 = a_2.g0(parcel, id)
                    '\u001e' -> i6 = a_2.f0(parcel, id)
                    '\u001f' -> ss3 = a_2.m(parcel, id)
                    ' ' -> i3 = a_2.f0(parcel, id)
                    '"' -> s6 = a_2.g0(parcel, id)
                    '#' -> ss12 = a_2.m(parcel, id)
                    '$' -> ss4 = a_2.m(parcel, id)
                    '%' -> s7 = a_2.g0(parcel, id)
                    '&' -> i4 = a_2.f0(parcel, id)
                    '\'' -> s8 = a_2.g0(parcel, id)
                    else -> a_2.n0(parcel, id)
                }
            }
            // The values are passed to MessageSync in field-number order, from field 2 up to field
            // 39.
            a_2.D(parcel, end)
            return MessageSync(ss5, ss6, ss7, ss8, s1, s2, ss9, b5, b1, i5, ss10, s3, i2, b6, b2, b4, s4, list, ss1, ss2, ss11, b3, s5, i6, ss3, i3, s6, ss12, ss4, s7, i4, s8)
        }
        // UiRecord's own constructor consumes its part of the parcel first, and savedValue is the
        // int that follows, so these two reads cannot be swapped.
        if (kind == 18) { val record = UiRecord(parcel); record.savedValue = parcel.readInt(); return record }
        // A null key throws IllegalStateException before any MediaItem is read.
        if (kind == 19) { val key = parcel.readString() ?: throw IllegalStateException("Parcel should contain a key!"); return TaskEntry(key, MediaItem.CREATOR.createFromParcel(parcel)!!) }
        // Field 5 is an optional Int in 4 bytes, null when its size is zero or the field is
        // absent. AuthPendingResult receives msg (field 4) before errCode (field 5).
        if (kind == 20) {
            val end = a_2.s0(parcel); var gmsResult = 0; var statusCode = 0; var pending: PendingIntent? = null; var errCode: Int? = null; var msg: String? = null
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> gmsResult = a_2.f0(parcel, id)
                    '\u0002' -> statusCode = a_2.f0(parcel, id)
                    '\u0003' -> pending = a_2.l(parcel, id, PendingIntent.CREATOR) as PendingIntent?
                    '\u0004' -> msg = a_2.m(parcel, id)
                    '\u0005' -> {
                        val size = a_2.h0(parcel, id)
                        if (size == 0) {
                            errCode = null
                        } else {
                            a_2.v0(parcel, size, 4)
                            errCode = parcel.readInt()
                        }
                    }
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return AuthPendingResult(gmsResult, statusCode, pending, msg, errCode)
        }
        // expiresAt defaults to -1 when field 3 is missing. The other fields default to null, 0
        // and false.
        if (kind == 21) {
            val end = a_2.s0(parcel); var statusCode: String? = null; var lastTaskSpecId = 0; var expiresAt: Long = -1L; var isVerified = false
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> statusCode = a_2.m(parcel, id)
                    '\u0002' -> lastTaskSpecId = a_2.f0(parcel, id)
                    '\u0003' -> expiresAt = a_2.g0(parcel, id)
                    '\u0004' -> isVerified = a_2.d0(parcel, id)
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return AuthSession(statusCode, lastTaskSpecId, expiresAt, isVerified)
        }
        if (kind == 22) {
            // dayId defaults to -1, and the five fields are passed in field order 1 to 5.
            val end = a_2.s0(parcel); var isTyping = false; var conversationId: String? = null; var lastLeadId = 0; var userLeadId = 0; var dayId: Long = -1L
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> isTyping = a_2.d0(parcel, id)
                    '\u0002' -> conversationId = a_2.m(parcel, id)
                    '\u0003' -> lastLeadId = a_2.f0(parcel, id)
                    '\u0004' -> userLeadId = a_2.f0(parcel, id)
                    '\u0005' -> dayId = a_2.g0(parcel, id)
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return AuthCredentialData(isTyping, conversationId, lastLeadId, userLeadId, dayId)
        }
        if (kind == 23) {
            // The Intent arrives nested as field 3 and is parsed through Intent.CREATOR.
            val end = a_2.s0(parcel); var code = 0; var flags = 0; var intent: Intent? = null
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> code = a_2.f0(parcel, id)
                    '\u0002' -> flags = a_2.f0(parcel, id)
                    '\u0003' -> intent = a_2.l(parcel, id, Intent.CREATOR) as Intent?
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return NotifyIntent(code, flags, intent)
        }
        if (kind == 24) {
            // Field 1 is a string list bounded as in kind 14, and a zero size leaves
            // notificationIds null. NotifyGroup takes groupKey (field 2) first.
            val end = a_2.s0(parcel); var groupKey: String? = null; var notificationIds: ArrayList<String>? = null
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> { notificationIds = null; val size = a_2.h0(parcel, id); val end2 = parcel.dataPosition(); if (size == 0) continue; notificationIds = parcel.createStringArrayList(); parcel.setDataPosition(end2 + size) }
                    '\u0002' -> groupKey = a_2.m(parcel, id)
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return NotifyGroup(groupKey, notificationIds)
        }
        if (kind == 25) {
            // Nests two parcelables: field 2 is parsed through AuthPendingResult.CREATOR and field
            // 3 through SettingsParams.CREATOR. Either one stays null when absent.
            val end = a_2.s0(parcel); var typeFlag = 0; var gmsResult: AuthPendingResult? = null; var statusCode: SettingsParams? = null
            while (parcel.dataPosition() < end) {
                val id = parcel.readInt()
                when ((id and 0xFFFF).toChar()) {
                    '\u0001' -> typeFlag = a_2.f0(parcel, id)
                    '\u0002' -> gmsResult = a_2.l(parcel, id, AuthPendingResult.CREATOR) as AuthPendingResult?
                    '\u0003' -> statusCode = a_2.l(parcel, id, SettingsParams.CREATOR) as SettingsParams?
                    else -> a_2.n0(parcel, id)
                }
            }
            a_2.D(parcel, end); return NotifyPayload(typeFlag, gmsResult, statusCode)
        }
        // Reads an int, a RectF list and an int in sequence, but RegionList takes the trailing int
        // second, as (num, refFlag, list). A null list fails at the !!.
        if (kind == 26) { val num = parcel.readInt(); val list = parcel.createTypedArrayList(RectF.CREATOR)!!; val refFlag = parcel.readInt(); return RegionList(num, refFlag, list) }
        if (kind == 27) {
            // The four floats go to RectF as left, top, right and bottom. They come before the
            // bitmap in the stream, and a null bitmap throws IllegalArgumentException.
            val n1 = parcel.readFloat(); val n2 = parcel.readFloat(); val n3 = parcel.readFloat(); val n4 = parcel.readFloat()
            val bitmap = ParcelReads.readParcelable(parcel, Bitmap::class.java.classLoader, Bitmap::class.java) as Bitmap? ?: throw IllegalArgumentException("bitmap cannot be null")
            return BitmapOverlay(bitmap, RectF(n1, n2, n3, n4))
        }
        // Each TaskEntry comes through TaskEntry.CREATOR, and a null list becomes
        // EmptyLists.EMPTY. h is read before w.
        if (kind == 28) { val tasks = parcel.createTypedArrayList(TaskEntry.CREATOR) ?: EmptyLists.EMPTY; val h = parcel.readInt(); val w = parcel.readInt(); return AnnotationSet(tasks, h, w) }
        // This is the fallback for every other kind: an int, a float, then a count n3 followed by
        // n3 MediaRegion objects. With n3 = 2, exactly two regions are read, and a count of zero
        // or below reads none.
        val n1 = parcel.readInt(); val n2 = parcel.readFloat(); val n3 = parcel.readInt(); val n4 = ArrayList<MediaRegion>()
        for (i in 0 until n3) n4.add(MediaRegion.CREATOR.createFromParcel(parcel)!!)
        return MediaSequence(n1, n2, n4)
    }

    /**
     * Must cover the same kinds as createFromParcel, with the same fallback, so that an array made
     * for a kind holds the type that kind reads. Each branch returns a null-filled array of length
     * size.
     */
    override fun newArray(size: Int): Array<out Any?> {
        if (kind == 0) return arrayOfNulls<CountRecord>(size)
        if (kind == 1) return arrayOfNulls<DraftEditOperation>(size)
        if (kind == 2) return arrayOfNulls<DraftEditResult>(size)
        if (kind == 3) return arrayOfNulls<DraftEditRange>(size)
        if (kind == 4) return arrayOfNulls<ParcelImpl>(size)
        if (kind == 5) return arrayOfNulls<ApiRequest>(size)
        if (kind == 6) return arrayOfNulls<SignInConfiguration>(size)
        if (kind == 7) return arrayOfNulls<MessageStatus>(size)
        if (kind == 8) return arrayOfNulls<MessageRecord>(size)
        if (kind == 9) return arrayOfNulls<MessageBundle>(size)
        if (kind == 10) return arrayOfNulls<MessageOptions>(size)
        if (kind == 11) return arrayOfNulls<MessageMetadata>(size)
        if (kind == 12) return arrayOfNulls<MessageState>(size)
        if (kind == 13) return arrayOfNulls<MessageAttachment>(size)
        if (kind == 14) return arrayOfNulls<MessageIdList>(size)
        if (kind == 15) return arrayOfNulls<MessageFragments>(size)
        if (kind == 16) return arrayOfNulls<MessageContent>(size)
        if (kind == 17) return arrayOfNulls<MessageSync>(size)
        if (kind == 18) return arrayOfNulls<UiRecord>(size)
        if (kind == 19) return arrayOfNulls<TaskEntry>(size)
        if (kind == 20) return arrayOfNulls<AuthPendingResult>(size)
        if (kind == 21) return arrayOfNulls<AuthSession>(size)
        if (kind == 22) return arrayOfNulls<AuthCredentialData>(size)
        if (kind == 23) return arrayOfNulls<NotifyIntent>(size)
        if (kind == 24) return arrayOfNulls<NotifyGroup>(size)
        if (kind == 25) return arrayOfNulls<NotifyPayload>(size)
        if (kind == 26) return arrayOfNulls<RegionList>(size)
        if (kind == 27) return arrayOfNulls<BitmapOverlay>(size)
        if (kind == 28) return arrayOfNulls<AnnotationSet>(size)
        return arrayOfNulls<MediaSequence>(size)
    }
}
