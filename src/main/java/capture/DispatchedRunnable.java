package capture;

import android.util.Log;

import io.sentry.android.core.internal.gestures.f_2;
import io.sentry.i1_2;
import io.sentry.k3_2;
import io.sentry.x0_2;

/**
 * Binds the gesture transaction of the tracker to the scope (kind 8). The scope hands over the
 * transaction already bound to it, or null; when that is another one, the gesture's stays unbound
 * and this is logged.
 */
public final class DispatchedRunnable implements k3_2 {

    public final f_2 tracker;
    public final x0_2 scope;
    public final i1_2 transaction;
    public final int kind;

    public DispatchedRunnable(f_2 tracker, x0_2 scope, i1_2 transaction, int kind) {
        this.tracker = tracker;
        this.scope = scope;
        this.transaction = transaction;
        this.kind = kind;
    }

    @Override
    public void b(i1_2 target) {
        if (target == null) {
            scope.setTransaction(transaction);
        } else if (target != transaction) {
            Log.d("GestureListener", "Transaction won't be bound to the Scope since there's one already in there.");
        }
    }
}
