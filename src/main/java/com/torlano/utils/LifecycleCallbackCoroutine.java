/*
 * Two-argument suspend lambda that forwards a String message to a callback's onMessage. invoke
 * builds a fresh copy through create, stores the first argument in value, then runs invokeSuspend
 * on that copy immediately. No suspension point exists, so it finishes in a single step.
 */
package com.torlano.utils;

public final class LifecycleCallbackCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ModuleHandler.LifecycleAwareCallback callback;
    public Object value;

    public LifecycleCallbackCoroutine(ModuleHandler.LifecycleAwareCallback callback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // A new instance per call keeps value private to that invocation, so concurrent calls do
        // not overwrite each other's message.
        LifecycleCallbackCoroutine coroutine = new LifecycleCallbackCoroutine(this.callback, continuation);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The cast to String fails with ClassCastException for a non-string argument before any
        // callback runs.
        return ((LifecycleCallbackCoroutine) create((String) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(zc.s_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String message = (String) value;
        l0.d_2.E(obj);
        ModuleHandler.LifecycleAwareCallback callback = this.callback;
        // Skipped silently when the callback is null or not valid.
        if (callback != null && callback.isValid()) {
            callback.onMessage(message);
        }
        return zc.s_2.a;
    }
}
