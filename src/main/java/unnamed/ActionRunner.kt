/*
 * Performs one of many unrelated actions, chosen by opcode, on a payload cast to the type that
 * branch expects. Some branches return an object, such as a dialog, a database helper, a list of
 * chunks, a file or preferences; the others return zc.s_2.a. The actions include building a
 * progress dialog, moving loan screens forward, grouping parcelables into size-limited chunks,
 * enqueuing work in a database transaction, cancelling scheduled jobs and opening encrypted
 * preferences with a recovery path. A payload of the wrong type for its opcode makes the cast
 * throw ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import android.app.Dialog
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.a1_2
import androidx.lifecycle.o0_2
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.room.util.performBlocking
import androidx.savedstate.Recreator
import app.callbacks.LoanAgreementCallback
import com.torlano.R
import com.torlano.ui.ActivityMarkForClosure
import com.torlano.ui.ActivityRepayment
import com.torlano.ui.LoanAggrementActivity
import com.torlano.ui.LoanStepsActivity
import com.torlano.ui.OTPActivity
import app.dispatch.ActionDispatcher
import handlers.AggrementLetterResponseHandler
import java.io.File
import java.lang.ref.WeakReference
import java.security.KeyStore

class ActionRunner(
    @JvmField val opcode: Int,
    @JvmField val payload: Any?
) : Function0<Any?>
{
    /**
     * Every opcode outside 0 to 17, including negative values, falls through to the encrypted
     * preferences branch.
     */
    override fun invoke(): Any?
    {
        when (opcode)
        {
            0 -> with(payload as ActionDispatcher) {
                // If the context has already been collected from the weak reference, no dialog is
                // built and the result is null.
                return ((primary as WeakReference<*>).get() as Context?)?.run {
                    Dialog(this).apply {
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                        setContentView(R.layout.progress_dialog_animation)
                        setCancelable(false)
                        window?.setBackgroundDrawableResource(android.R.color.transparent)
                    }
                }
            }

            1 -> return o0_2.f(payload as a1_2)
            2 -> return SharedSQLiteStatement.a(payload as SharedSQLiteStatement)
            3 -> return AndroidSQLiteDriverConnectionPool.g(payload as AndroidSQLiteDriverConnectionPool)
            4 -> with(payload as androidx.savedstate.SavedStateRegistryOwner) {
                lifecycle.addObserver(
                    Recreator(this)
                )
                return zc.s_2.a
            }

            5 -> with(payload as FragmentActivity) {
                // A payload that is not a LoanStepsActivity returns without doing anything.
                val loanStepsActivity = this as? LoanStepsActivity ?: return zc.s_2.a
                loanStepsActivity.showStepFragment(4)
                return zc.s_2.a
            }

            6 -> with(payload as ActivityMarkForClosure) {
                // Opcodes 6 and 7 do the same work on different screens: they show the loading
                // dialog, then update the workflow using the screen's auth token.
                loadingDialog.showDialog()
                viewModel.updateCustomerWorkFlow(authToken)
                return zc.s_2.a
            }

            7 -> with(payload as ActivityRepayment) {
                loadingDialog.showDialog()
                viewModel.updateCustomerWorkFlow(authToken)
                return zc.s_2.a
            }

            8 -> with(payload as LoanAggrementActivity) {
                loadingDialog.showDialog()
                // When aggrementId is null, only the loading dialog is shown.
                aggrementId?.let { id ->
                    viewModel.initiateAggrementLetter(id)
                    viewModel.apply {
                        // The response is observed with the activity as the lifecycle owner,
                        // through handler variant 0.
                        initiateAggrementLetterResponse.observe(
                            this@with,
                            Observer(AggrementLetterResponseHandler(this@with, 0))
                        )
                    }
                }
                return zc.s_2.a
            }

            9 -> with(payload as OTPActivity) {
                binding.resendButton.isEnabled = true
                return zc.s_2.a
            }

            10 -> with(payload as h6.h_2) {
                // A named database goes to the no-backup directory when that is requested
                val helper =
                    W?.takeIf {
                        Y
                    }?.let { name ->
                        val file: File = File(
                            V.noBackupFilesDir,
                            name
                        )
                        // The absolute path inside noBackupFilesDir replaces the bare name. When W
                        // is null or Y is false, W is passed unchanged.
                        h6.g_2(
                            V,
                            file.absolutePath,
                            o7.c_2(15),
                            X,
                            Z
                        )
                    } ?: h6.g_2(
                        V,
                        W,
                        o7.c_2(15),
                        X,
                        Z
                    )

                // Write-ahead logging is set from b0 on whichever helper was built, before that
                // helper is returned.
                helper.setWriteAheadLoggingEnabled(b0)
                return helper
            }

            11 -> with(payload as bb.i_2) {
                // This fallback list is returned when the lookup gives null or an empty list.
                var result: List<*> = ad.u_2.V
                val cache = c as p4.b_2
                val index = b
                val planChunks: List<*> = cache.a.p(
                    index,
                    a7.s_2(index, 8)
                ) as List<*>? ?: result

                // Splits the parcelables into chunks of at most 1,000,000 bytes, skipping larger ones
                if (planChunks.isNotEmpty())
                {
                    val chunks: ArrayList<Any?> = ArrayList<Any?>()
                    result = chunks
                    var currentChunk: ArrayList<Any?> = ArrayList<Any?>()
                    var currentChunkSize: Int = 0

                    for (plan in planChunks as List<Parcelable>)
                    {
                        val parcel = Parcel.obtain()
                        // The size of each item is measured by writing it to a temporary parcel,
                        // which is recycled straight away.
                        plan.writeToParcel(parcel, 0)

                        val currentValueSize = parcel.dataSize()
                        parcel.recycle()

                        if (currentValueSize > 1_000_000)
                        {
                            continue
                        }

                        // A chunk is closed only if it already holds something, so a single item
                        // of exactly 1,000,000 bytes still gets a chunk. For example, sizes of
                        // 600,000, then 500,000, then 300,000 give two chunks: the first holds the
                        // 600,000-byte item, and the second holds the other two, totalling
                        // 800,000.
                        if (currentChunk.isNotEmpty() && currentChunkSize + currentValueSize > 1_000_000)
                        {
                            chunks.add(currentChunk)
                            currentChunk = ArrayList<Any?>()
                            currentChunkSize = 0
                        }

                        currentChunk.add(plan)
                        currentChunkSize += currentValueSize
                    }

                    // The last chunk is still open after the loop, so it is added here.
                    if (currentChunk.isNotEmpty())
                    {
                        chunks.add(currentChunk)
                    }
                }

                return result
            }

            12 -> with(payload as t6.v_2) {
                val manager = b
                val pendingIds = HashSet<String>()
                pendingIds.addAll(e)
                val prerequisites = t6.v_2.W(this)
                var hasCycles = false

                // A cycle is reported when any id in e also appears in the set returned by
                // t6.v_2.W for this continuation.
                for (id in pendingIds) {
                    if (prerequisites.contains(id)) {
                        hasCycles = true
                        break
                    }
                }
                if (!hasCycles) {
                    pendingIds.removeAll(e)
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($this)")
                }

                val database = manager.c
                val configuration = manager.b
                // Both calls are committed together. An exception in either one reaches
                // endTransaction without the success mark, so neither call's changes are
                // committed.
                database.beginTransaction()
                val needsScheduling = try {
                    b7.h_2.a(database, configuration, this)
                    val scheduled = b7.c_2.a(this)
                    database.setTransactionSuccessful()
                    scheduled
                } finally {
                    database.endTransaction()
                }

                // Scheduling runs only after the transaction has ended, and only if b7.c_2.a
                // returned true.
                if (needsScheduling) {
                    t6.q_2.b(configuration, manager.c, manager.e)
                }
                return zc.s_2.a
            }

            13 -> with(payload as t6.c0_2) {
                val database = c
                val context = a
                // On API 34 and above, everything known to v6.a_2.b(context) is cancelled before
                // the job scheduler is handled.
                if (Build.VERSION.SDK_INT >= 34) {
                    v6.a_2.b(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val pendingJobs = v6.c_2.e(context, jobScheduler)
                // Each pending job is cancelled by its id. A null or empty list skips the loop.
                if (!pendingJobs.isNullOrEmpty()) {
                    for (jobInfo in pendingJobs)
                    {
                        v6.c_2.c(jobScheduler, (jobInfo as JobInfo).id)
                    }
                }

                (performBlocking(
                    database.i().a,
                    false,
                    true,
                    a5.e(8)
                ) as Number).toInt()

                t6.q_2.b(b, database, e)
                return zc.s_2.a
            }

            14 -> with(payload as File) {
                // The lock on v3.g0_2.e guards the shared map d, whose entries are keyed by
                // absolute path.
                synchronized(v3.g0_2.e) {
                    v3.g0_2.d.remove(absolutePath)
                }
                return zc.s_2.a
            }

            15 -> with(payload as xd.g0_2) {
                c()
                return zc.s_2.a
            }

            16 -> with(payload as Function0<*>) {
                // The function's own result is discarded.
                invoke()
                return zc.s_2.a
            }

            17 -> {
                val file = (payload as b7.b_2).invoke() as File
                val extension = vd.m_2.I0(
                    file.name,
                    ""
                )
                // Only a result equal to preferences_pb returns the absolute file; any other
                // result throws.
                if (extension == "preferences_pb")
                {
                    return file.absoluteFile
                }
                else
                {
                    throw IllegalStateException(
                        "File extension for file: $file does not " +
                                "match required extension for Preferences file: " +
                                "preferences_pb"
                    )
                }
            }

            else -> {
                val context = (payload as z2.i_2).a as Context
                // On failure the stored preferences and the master key are discarded and created anew
                val preferences = try {
                    val keyBuilder = bb.i_2(context)
                    // On each attempt, l() is called on the builder before the key is taken with
                    // c().
                    keyBuilder.l()
                    val masterKey = keyBuilder.c()
                    e6.b_2.a(context, masterKey)!!
                } catch (exception: Exception)
                {
                    // The stored preferences file AppPrefs is removed, so the next attempt starts
                    // empty.
                    context.deleteSharedPreferences("AppPrefs")

                    try {
                        // Deleting the master key entry lets a new key be made. Failures here are
                        // ignored, so the second attempt still runs.
                        val keyStore = KeyStore.getInstance("AndroidKeyStore")
                        keyStore.load(null)
                        keyStore.deleteEntry("_androidx_security_master_key_")
                    } catch (
                        ignored: Exception
                    )
                    {
                    }

                    val keyBuilder = bb.i_2(context)
                    keyBuilder.l()
                    val masterKey = keyBuilder.c()
                    // The second attempt is not caught: its exception, or a null result through
                    // !!, propagates to the caller.
                    e6.b_2.a(context, masterKey)!!
                }

                return preferences
            }
        }
    }
}
