/*
 * Kotlin suspend lambda that opens PdfActivity on a given file for ActivityLoanSummary. create
 * makes a fresh instance with the same activity, file and kind. invoke calls create and runs
 * invokeSuspend at once with Unit, then returns Unit. invokeSuspend has no suspension point: it
 * starts PdfActivity with the file's absolute path as "pdf_path" and a title as "letter". The
 * title is "Key Fact Statement" for kind 0 and "Sanction Letter" for any other kind.
 */
package app.callbacks;

import android.content.Intent;

import kotlin.coroutines.Continuation;

import com.torlano.ui.ActivityLoanSummary;
import com.torlano.ui.PdfActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.File;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class PdfOpenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final File $file;
    public final ActivityLoanSummary this$0;

    public PdfOpenCoroutine(ActivityLoanSummary activityLoanSummary, File file, Continuation continuation, int kind) {
        // The 2 is the lambda's arity, matching the two arguments of invoke: the scope and the
        // continuation.
        super(2, continuation);
        this.kind = kind;
        this.this$0 = activityLoanSummary;
        this.$file = file;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The kind is copied into the new instance so a fresh run takes the same branch.
        switch (this.kind) {
            case 0:
                return new PdfOpenCoroutine(this.this$0, this.$file, continuation, 0);
            default:
                return new PdfOpenCoroutine(this.this$0, this.$file, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation typedContinuation = (Continuation) continuation;
        switch (this.kind) {
            case 0: {
                PdfOpenCoroutine coroutine = (PdfOpenCoroutine) create(coroutineScope, typedContinuation);
                Unit unit = Unit.INSTANCE;
                // The body finishes without suspending, so its return value is not used and Unit
                // is returned directly.
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                PdfOpenCoroutine coroutine = (PdfOpenCoroutine) create(coroutineScope, typedContinuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ActivityLoanSummary activityLoanSummary = this.this$0;
        File file = this.$file;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows the failure when the coroutine is resumed with a failed result, before
                // any activity is started.
                ResultKt.throwOnFailure($result);
                Intent intent = new Intent(activityLoanSummary, PdfActivity.class);
                intent.putExtra("pdf_path", file.getAbsolutePath());
                intent.putExtra("letter", "Key Fact Statement");
                activityLoanSummary.startActivity(intent);
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                Intent intent = new Intent(activityLoanSummary, PdfActivity.class);
                intent.putExtra("pdf_path", file.getAbsolutePath());
                intent.putExtra("letter", "Sanction Letter");
                activityLoanSummary.startActivity(intent);
                return unit;
            }
        }
    }
}
