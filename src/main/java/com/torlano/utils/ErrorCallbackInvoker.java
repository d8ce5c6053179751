/*
 * Deferred action that, when invoked, passes a stored tag and message to the callback's
 * reportError. It does so only if the callback is non-null and reports itself valid, and it
 * returns zc.s_2.a either way.
 */
package com.torlano.utils;

public final class ErrorCallbackInvoker implements kotlin.jvm.functions.Function0 {
    public final ModuleHandler.LifecycleAwareCallback callback;
    public final String tag;
    public final String message;

    public ErrorCallbackInvoker(ModuleHandler.LifecycleAwareCallback callback, String tag, String message) {
        this.callback = callback;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        ModuleHandler.LifecycleAwareCallback callback = this.callback;
        String tag = this.tag;
        String message = this.message;
        // A null or invalid callback turns the invocation into a silent no-op instead of an error.
        if (callback != null && callback.isValid()) {
            callback.reportError(tag, message);
        }
        return zc.s_2.a;
    }
}
