/*
 * Routes calls from several unrelated callback interfaces through one class, using the integer
 * type fixed at construction to choose a branch in every method. Each method is a when on type
 * that forwards its argument to a static helper or, for window insets, pads the view; the class
 * keeps no other state. A caller must build the instance with a type that suits the interface it
 * uses, because some branches cast their argument and a mismatched object throws at the cast.
 * Unmatched type values never fail at the when itself; they take the else branch of whichever
 * method is called.
 */
package app.camera2

import android.content.Context
import android.view.View
import app.graphics.Insets
import app.tasks.Encoder
import app.tasks.IntentJob
import app.tasks.TaskProcessor
import app.transport.Transformer
import app.view.InsetsListener
import app.view.WindowInsets
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.torlano.ui.ActivityAccountDisbursal
import com.torlano.ui.ActivityAccountVerified
import com.torlano.ui.ActivityBankAccountDetails
import com.torlano.ui.ActivityBankList
import com.torlano.ui.ActivityCKYC
import com.torlano.ui.ActivityCommunicationPreferences
import com.torlano.ui.ActivityEligibilityCheck
import com.torlano.ui.ActivityFinalDisbursal
import com.torlano.ui.ActivityHelp
import com.torlano.ui.ActivityLegal
import com.torlano.ui.ActivityLoanRejection

/**
 * The branches below use type values 1–3, 6, 7, 10–17 and 19–28; no method checks the value, so
 * any other number quietly takes each method's else branch.
 */
class DispatchAdapter(val type: Int) : Encoder, Transformer, TaskProcessor, LibraryVersionComponent.VersionExtractor<Any?>, ObjectConstructor<Any?>,
    InsetsListener {

    /**
     * Type 6 casts report to CrashlyticsReport and hands it to
     * DataTransportCrashlyticsReportSender.a; any other type, such as 5, casts it to
     * MessagingClientEventExtension and returns its toByteArray() result, so a null or wrongly
     * typed report fails at the cast.
     */
    override fun apply(report: Any?): Any? {
        return when (type) {
            6 -> DataTransportCrashlyticsReportSender.a(report as CrashlyticsReport)

            else -> (report as MessagingClientEventExtension).toByteArray()
        }

    }

    /**
     * Only type 7 uses FcmBroadcastProcessor.d; every other type passes the job to
     * FcmBroadcastProcessor.c.
     */
    override fun processJob(job: IntentJob): Any? {
        return when (type) {
            7 -> FcmBroadcastProcessor.d(job)
            else -> FcmBroadcastProcessor.c(job)
        }
    }

    /**
     * Types 1, 2 and 3 select FirebaseCommonRegistrar.c, b and d in that order, and any other
     * type, including 0 and 4, selects a; the argument must be a non-null Context.
     */
    override fun extract(t: Any?): String {
        val context = t as Context
        return when (type) {
            1 -> FirebaseCommonRegistrar.c(context)
            2 -> FirebaseCommonRegistrar.b(context)
            3 -> FirebaseCommonRegistrar.d(context)
            else -> {
                FirebaseCommonRegistrar.a(context)
            }
        }
    }

    /**
     * Types 10 through 17 each select one ConstructorConstructor factory; any value outside that
     * range, such as 9 or 18, falls through to t.
     */
    override fun construct(): Any? {
        return when (type) {
            10 -> {
                ConstructorConstructor.p()
            }

            11 -> {
                ConstructorConstructor.c()
            }

            12 -> {
                ConstructorConstructor.j()
            }

            13 -> {
                ConstructorConstructor.a()
            }

            14 -> {
                ConstructorConstructor.h()
            }

            15 -> {
                ConstructorConstructor.b()
            }

            16 -> {
                ConstructorConstructor.l()
            }

            17 -> {
                ConstructorConstructor.r()
            }

            else -> {
                ConstructorConstructor.t()

            }
        }
    }

    /**
     * Ignores type entirely: every failure is passed straight to FirebaseCrashlytics.a.
     */
    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.a(e)
    }

    // Every branch pads the view by the insets of type mask 519 and passes the insets on unchanged.
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // Branches differ only in which activity class's static field they read first; that value
        // is discarded, so the visible effect is the same for every type, including unlisted ones
        // handled by else.
        when (type) {
            19 -> {
                ActivityAccountDisbursal.defaultValue
                // setPadding replaces the view's existing padding rather than adding to it, so
                // repeated inset dispatches leave the padding equal to the latest insets instead
                // of accumulating.
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
            28 -> {
                ActivityLegal.defaultValue
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
            27 -> {
                ActivityHelp.defaultValue
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
            26 -> {
                ActivityFinalDisbursal.defaultValue
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
            25 -> {
                ActivityEligibilityCheck.INITIAL_STATE3
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
            24 -> {
                ActivityCommunicationPreferences.INITIAL_STATE2
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
            23 -> {
                ActivityCKYC.INITIAL_STATE
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
            22 -> {
                ActivityBankList.NO_ID
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
            21 -> {
                ActivityBankAccountDetails.NO_ID
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
            20 -> {
                ActivityAccountVerified.defaultValue
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
            else -> {
                ActivityLoanRejection.defaultValue
                val systemBarInsets: Insets = insets.impl.getInsets(519)
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            }
        }
        return insets
    }

}
