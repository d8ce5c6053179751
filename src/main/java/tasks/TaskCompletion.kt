/*
 * Lets its owner finish a Play-services task by hand while callers treat it as an ordinary task. A
 * cancellation token source is tied to a completion source when the object is built, so the owner
 * can end the task in three ways: setResult, setException or cancel. Every read, listener and
 * continuation call is forwarded to the one task the completion source owns, so they all see the
 * same outcome. The task ends only once: after any of the three has completed it, a later
 * setResult or setException throws, while a later cancel has no effect.
 */
package tasks

import android.app.Activity
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executor

/**
 * A task that its owner completes: with a result, an exception, or canceled. Listeners and reads
 * go to the Play-services task underneath.
 */
class TaskCompletion : com.google.android.gms.tasks.Task<Any?>() {
    /**
     * Cancelling this token cancels the task below only while it is still incomplete; the token
     * must exist before the source, which takes it in its constructor.
     */
    private val cancellation = CancellationTokenSource()
    private val source = TaskCompletionSource<Any?>(cancellation.token)

    /**
     * Each call gives the same task, and listeners added after it has ended are still called.
     */
    val task: com.google.android.gms.tasks.Task<Any?> get() = source.task

    fun cancel() {
        cancellation.cancel()
    }

    /**
     * Fails the task: getException gives e, and getResult throws it wrapped in a
     * RuntimeExecutionException.
     */
    fun setException(e: Exception) {
        source.setException(e)
    }

    fun setResult(result: Any?) {
        source.setResult(result)
    }

    /**
     * True only when cancel came before any result or exception.
     */
    override fun isCanceled(): Boolean = task.isCanceled

    override fun isComplete(): Boolean = task.isComplete

    override fun isSuccessful(): Boolean = task.isSuccessful

    override fun getException(): Exception? = task.exception

    /**
     * Throws while the task is incomplete, and for a failed task throws its exception wrapped
     * (TaskException).
     */
    override fun getResult(): Any? = task.result

    override fun <X : Throwable> getResult(exceptionType: Class<X>): Any? = task.getResult(exceptionType)

    override fun addOnSuccessListener(listener: OnSuccessListener<in Any?>) = task.addOnSuccessListener(listener)

    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in Any?>) =
        task.addOnSuccessListener(activity, listener)

    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in Any?>) =
        task.addOnSuccessListener(executor, listener)

    override fun addOnFailureListener(listener: OnFailureListener) = task.addOnFailureListener(listener)

    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) =
        task.addOnFailureListener(activity, listener)

    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) =
        task.addOnFailureListener(executor, listener)

    override fun addOnCompleteListener(listener: OnCompleteListener<Any?>) = task.addOnCompleteListener(listener)

    override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<Any?>) =
        task.addOnCompleteListener(activity, listener)

    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<Any?>) =
        task.addOnCompleteListener(executor, listener)

    override fun addOnCanceledListener(listener: OnCanceledListener) = task.addOnCanceledListener(listener)

    override fun addOnCanceledListener(activity: Activity, listener: OnCanceledListener) =
        task.addOnCanceledListener(activity, listener)

    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener) =
        task.addOnCanceledListener(executor, listener)

    /**
     * Continuations run on the main thread unless given an executor, and give a new task, not this
     * wrapper.
     */
    override fun <R> continueWith(continuation: Continuation<Any?, R>) = task.continueWith(continuation)

    override fun <R> continueWith(executor: Executor, continuation: Continuation<Any?, R>) =
        task.continueWith(executor, continuation)

    override fun <R> continueWithTask(continuation: Continuation<Any?, com.google.android.gms.tasks.Task<R>>) =
        task.continueWithTask(continuation)

    override fun <R> continueWithTask(
        executor: Executor,
        continuation: Continuation<Any?, com.google.android.gms.tasks.Task<R>>,
    ) = task.continueWithTask(executor, continuation)

    override fun <R> onSuccessTask(continuation: SuccessContinuation<Any?, R>) = task.onSuccessTask(continuation)

    override fun <R> onSuccessTask(executor: Executor, continuation: SuccessContinuation<Any?, R>) =
        task.onSuccessTask(executor, continuation)
}
