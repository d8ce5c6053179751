/*
 * Deferred action that, when invoked, calls onResult with the stored message on a callback and
 * returns zc.s_2.a.
 */
package com.torlano.utils;

public final class LifecycleCallbackInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ModuleHandler.LifecycleAwareCallback callback;
    public final String message;

    public LifecycleCallbackInvoker(ModuleHandler.LifecycleAwareCallback callback, String message, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so kind 0 and any other value each call onResult
        // exactly once.
        switch (kind) {
        case 0:
            ModuleHandler.LifecycleAwareCallback callback = this.callback;
            String message = this.message;
            // Unlike ErrorCallbackInvoker, only null is checked here and isValid is not consulted,
            // so an invalid callback still receives onResult.
            if (callback != null) {
                callback.onResult(message);
            }
            return zc.s_2.a;
        default:
            ModuleHandler.LifecycleAwareCallback callback2 = this.callback;
            String message2 = this.message;
            if (callback2 != null) {
                callback2.onResult(message2);
            }
            return zc.s_2.a;
        }
    }
}
