/*
 * Serves several unrelated callback interfaces from one class, and picks what each method does
 * from the kind value fixed at construction. d returns either a new a4_2 or a fresh 16-character
 * random id. c copies four window inset values into a view's padding and returns the same insets.
 * e turns a serialized key record into a key object for one of five AEAD key types: kinds 21 to 24
 * select AES-EAX, AES-GCM, AES-GCM-SIV and ChaCha20-Poly1305, and any other kind falls through to
 * XChaCha20-Poly1305. The remaining overrides keep no state, and each returns null or does
 * nothing.
 */
package app.callbacks

import android.view.View

import com.torlano.ui.ActivityLoanSelecter
import com.torlano.ui.ActivityLoanSummary
import com.torlano.ui.ActivityMarkForClosure
import com.torlano.ui.ActivityProfile
import com.torlano.ui.ActivityRepayment
import com.torlano.ui.ActivityRepaymentSummary
import com.torlano.ui.ActivityVideoKyc
import com.torlano.ui.ActivityVkycStatus
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.BankAccountsActivity
import com.torlano.ui.LoanAggrementActivity
import com.torlano.ui.LoanStatementDetailsActivity
import com.torlano.ui.LoanStepsActivity
import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.OTPActivity
import com.torlano.ui.PdfActivity
import com.torlano.ui.PermissionActivity
import com.torlano.ui.StatementActivity
import com.torlano.ui.WebViewActivity
import com.torlano.ui.WebViewVkyc

import m3.d2_2
import m3.u_2
import hb.b_2
import ib.j_2
import ib.k_2
import ib.n
import ib.q_2
import ib.s_2
import ib.w_2
import sb.b0_2
import sb.j0_2
import sb.q1_2
import sb.r_2
import sb.x_2
import ub.a_2
import com.google.crypto.tink.internal.e
import com.google.crypto.tink.internal.t_2
import com.google.crypto.tink.shaded.protobuf.c0_2
import com.google.crypto.tink.shaded.protobuf.i_2
import com.google.crypto.tink.shaded.protobuf.o

import io.sentry.a4_2
import io.sentry.l3_2
import io.sentry.u5_2

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

/**
 * kind is the only field, and every method reads it again on each call, so an instance behaves the
 * same way for its whole life.
 */
class DispatchingHandler(val kind: Int) : u_2, androidx.arch.core.util.Function<Any?, Any?>, e, io.sentry.t1_2, l3_2, io.sentry.util.d_2 {

    /**
     * Kind 28 returns a new a4_2. Every other kind builds a new random id string on each call.
     */
    override fun d() = when (kind) {
        28 -> a4_2()
        else -> {
            val random = io.sentry.util.i_2.a()
            // Eight random bytes give the 64 bits that the loop below packs into one Long. For
            // example, if bytes[6] is 0xAB, the version step makes it (0xAB and 0x0F) or 0x40,
            // which is 0x4B.
            val bytes = ByteArray(8)
            random.b(bytes)
            // mark the id as random (version 4)
            bytes[6] = ((bytes[6].toInt() and 0xf) or 0x40).toByte()
            var value = 0L
            for (i in 0 until 8) {
                // Packs the bytes big-endian, so bytes[0] ends up in the top 8 bits. The 0xff mask
                // stops sign extension: byte -1 becomes 0xFF rather than a Long of all ones, which
                // would overwrite the bits already shifted in.
                value = (value shl 8) or (bytes[i].toLong() and 0xffL)
            }
            // The array is sized for 16 characters and is filled by l_2.a from the packed value
            // before it is wrapped into the returned String.
            val chars = CharArray(16)
            io.sentry.util.l_2.a(chars, value)
            String(chars)
        }
    }

    /**
     * Padding is applied the same way for every kind, and the insets object passed in is returned
     * unchanged.
     */
    override fun c(view: View, insets: d2_2): d2_2 {
        when (kind) {
            0 -> ActivityLoanSelecter.DEFAULT_MODE
            1 -> ActivityLoanSummary.defaultPosition
            2 -> ActivityMarkForClosure.DEFAULT_FLAG
            3 -> ActivityProfile.DEFAULT_INT
            4 -> ActivityRepayment.DEFAULT_INT
            5 -> ActivityRepaymentSummary.DEFAULT_MODE
            6 -> ActivityVideoKyc.DEFAULT_INT
            7 -> ActivityVkycStatus.DEFAULT_INT
            8 -> ActivityWelcome.DEFAULT_INT
            9 -> BankAccountsActivity.DEFAULT_INT
            10 -> LoanAggrementActivity.DEFAULT_INT
            11 -> LoanStatementDetailsActivity.DEFAULT_INDEX
            12 -> LoanStepsActivity.START_STEP_INDEX
            13 -> MobileNumberActivity.DEFAULT_ZERO
            14 -> OTPActivity.DEFAULT_ZERO
            15 -> PdfActivity.DEFAULT_ZERO
            16 -> PermissionActivity.DEFAULT_FLAG
            17 -> StatementActivity.DEFAULT_ZERO
            18 -> WebViewActivity.DEFAULT_ZERO
            else -> WebViewVkyc.DEFAULT_FLAG
        }

        // pad the view by the window insets
        val padding = (insets.a.h(519))
        // setPadding takes left, top, right and bottom in that order, so a, b, c and d map to
        // those sides. The view's previous padding is replaced, not added to.
        view.setPadding(
        padding.a,
        padding.b,
        padding.c,
        padding.d)
        return insets
    }

    /**
     * Ignores its argument and returns null for every kind.
     */
    override fun apply(list: Any?) = when (kind) {
        else -> null
    }

    // Parses a serialized Tink key of the type selected by kind.
    override fun e(flow: t_2): b_2 {

        // Every branch runs in the same order: check the type URL in flow.a, parse flow.c, require
        // version 0, validate sizes, map the ordinal of flow.e_2 to a variant, then build the
        // result with flow.f as the optional Int. Every kind other than 21 to 24 goes to the
        // XChaCha20-Poly1305 branch.
        when (kind) {
            21 -> {

                // A wrong type URL throws IllegalArgumentException before the try, so it is never
                // turned into a GeneralSecurityException.
                if (flow.a != "type.googleapis.com/google.crypto.tink.AesEaxKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesEaxParameters.parseParameters")
                }
                try {
                    // If flow.c is not an i_2, the cast throws ClassCastException, which the c0_2
                    // catch below does not convert.
                    val proto = r_2.D(flow.c as i_2, o.a())
                    if (proto.B() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }

                    var variant: j_2 = j_2.e
                    // Example: a 20-byte key fails here with "Invalid key size 20", while 16, 24
                    // and 32 pass.
                    val keySize = proto.z().size()
                    if (keySize != 16 && keySize != 24 && keySize != 32) {
                        throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                keySize))
                    }
                    // Only 12 or 16 pass this check, and the accepted value is passed on to k_2.
                    val ivSize = proto.A().y()
                    if (ivSize != 12 && ivSize != 16) {
                        throw GeneralSecurityException(
                            String.format(
                                "Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                                ivSize))
                    }

                    // Ordinals 1 to 4 are accepted. Ordinal 0 or any ordinal above 4 throws, using
                    // the type's own b() text. The default variant set above is therefore always
                    // replaced, or the method throws.
                    when ((flow.e_2 as q1_2).ordinal) {
                        1 -> variant = j_2.c
                        3 -> variant = j_2.e
                        2 -> variant = j_2.d
                        // Ordinals 2 and 4 produce the same variant.
                        4 -> variant = j_2.d
                        else -> throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + (flow.e_2 as q1_2).b())
                    }

                    // W, X and Y are set on the object from a8.d_2(27, false), and its g() result
                    // is returned. X and Y are cleared first and then filled below.
                    val builder = a8.d_2(27, false)
                    builder.X = null
                    builder.Y = null
                    builder.W = k_2(keySize, ivSize, 16, variant)
                    // The raw key bytes from z() pass through a_2.a and then n0.d_2(18, ...)
                    // before they are stored.
                    builder.X = n0.d_2(18, a_2.a(proto.z().e()))
                    // flow.f may be null. A non-null value that is not an Int fails the cast.
                    builder.Y = flow.f as Int?
                    return builder.g()


                } catch (e: c0_2) {
                    // Only c0_2 failures are rewrapped here. The GeneralSecurityException and
                    // InvalidAlgorithmParameterException thrown inside the try pass through with
                    // their own messages.
                    throw GeneralSecurityException("Parsing AesEaxcKey failed")
                }
            }

            22->
            {
                if (flow.a != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesGcmParameters.parseParameters")
                }
                try {
                    val proto = x_2.B(flow.c as i_2, o.a())
                    if (proto.z() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }

                    var variant : j_2 = j_2.h
                    val keySize = proto.y().size()
                    if (keySize != 16 && keySize != 24 && keySize != 32) {
                        throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                keySize))
                    }

                    when ((flow.e_2 as q1_2).ordinal) {
                        1 ->  variant = j_2.f
                        3 ->   variant = j_2.h
                        2 ->  variant = j_2.g
                        4 -> variant = j_2.g
                        else ->  throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + (flow.e_2 as q1_2).b())
                    }

                    // Same construction as in EAX, but created with 28 and finished with j()
                    // instead of g().
                    val builder = a8.d_2(28, false)
                    builder.X = null
                    builder.Y = null
                    // This branch reads no IV size, and n receives the fixed value 12 where EAX
                    // passes the parsed size.
                    builder.W = n(keySize, 12 , 16,variant)
                    builder.X = n0.d_2(18, a_2.a(proto.y().e()))
                    builder.Y = flow.f as Int?
                    return builder.j()

                } catch (ex: c0_2) {
                    throw GeneralSecurityException("Parsing AesGcmKey failed")
                }
            }

            23 -> {
                if (flow.a != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesGcmSivParameters.parseParameters")
                }
                try {
                    val proto = b0_2.B(flow.c as i_2, o.a())
                    if (proto.z() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }

                    var variant : j_2 = j_2.k
                    val keySize = proto.y().size()
                    // Only 16 or 32 bytes pass here, so a 24-byte key that the EAX and GCM
                    // branches accept is rejected.
                    if (keySize != 16 && keySize != 32) {
                        throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                keySize))
                    }

                    when ((flow.e_2 as q1_2).ordinal) {

                        1 ->  variant = j_2.i
                        3 ->   variant = j_2.k
                        2 ->  variant = j_2.j
                        4 -> variant = j_2.j
                        else ->  throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + (flow.e_2 as q1_2).b())
                    }

                    // Created with 29 and finished with k(). q_2 receives only the key size and
                    // the variant.
                    val builder = a8.d_2(29, false)
                    builder.X = null
                    builder.Y = null
                    builder.W = q_2(keySize, variant)
                    builder.X = n0.d_2(18, a_2.a(proto.y().e()))
                    builder.Y = flow.f as Int?
                    return builder.k()


                } catch (ex: c0_2) {
                    throw GeneralSecurityException("Parsing AesGcmSivKey failed")
                }

            }

            24 -> {
                if (flow.a != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters")
                }
                try {
                    val proto =  j0_2.B(flow.c as i_2, o.a())
                    if (proto.z() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }

                    var variant: j_2

                    // variant has no default here. Each accepted ordinal assigns it and every
                    // other ordinal throws, so it is always set before use.
                    when ((flow.e_2 as q1_2).ordinal) {

                        1 -> variant = j_2.l
                        3 -> variant = j_2.n
                        2 -> variant = j_2.m
                        4 -> variant = j_2.m
                        else -> throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + (flow.e_2 as q1_2).b())
                    }

                    // No key size check is made in this branch. The key bytes go straight to s_2.b
                    // along with the variant and flow.f.
                    return s_2.b(variant, n0.d_2(18,a_2.a(proto.y().e())),flow.f as Int?)

                } catch (ex: c0_2) {
                    throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
                }
            }

            else -> {
                // Reached for every kind outside 21 to 24, including kinds that the other methods
                // use, such as 0 or 28.
                if (flow.a != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters")
                }
                try {
                    val proto = sb.t1_2.B(flow.c as i_2, o.a())
                    if (proto.z() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }

                    var variant: j_2

                    when ((flow.e_2 as q1_2).ordinal) {

                        1 -> variant = j_2.o
                        3 -> variant = j_2.q
                        2 -> variant = j_2.p
                        4 -> variant = j_2.p
                        else -> throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + (flow.e_2 as q1_2).b())
                    }

                    // As in the ChaCha20-Poly1305 branch, the key bytes are not size-checked
                    // before w_2.b.
                    return w_2.b(variant,
                        n0.d_2(18, a_2.a(proto.y().e())), flow.f as Int?)
                } catch (ex: c0_2) {
                    throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
                }
            }
        }
    }

    /**
     * Returns null for every kind.
     */
    override fun g(): Any? = null

    /**
     * Ignores the event for every kind.
     */
    override fun a(event: u5_2) {}
}
