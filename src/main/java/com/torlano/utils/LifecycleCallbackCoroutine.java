package com.torlano.utils;

public final class LifecycleCallbackCoroutine extends fd.j_2 implements nd.n {
    public final ModuleHandler.LifecycleAwareCallback callback;
    public Object value;

    public LifecycleCallbackCoroutine(ModuleHandler.LifecycleAwareCallback callback, dd.c_2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final dd.c_2 create(Object obj, dd.c_2 continuation) {
        // A fresh instance per call keeps each emitted string in its own coroutine.
        LifecycleCallbackCoroutine coroutine = new LifecycleCallbackCoroutine(this.callback, continuation);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The casts assume a String and a continuation; other types throw ClassCastException.
        return ((LifecycleCallbackCoroutine) create((String) obj, (dd.c_2) continuation)).invokeSuspend(zc.s_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String message = (String) value;
        l0.d_2.E(obj);
        ModuleHandler.LifecycleAwareCallback callback = this.callback;
        // Delivery is skipped when the callback is null or no longer valid.
        if (callback != null && callback.isValid()) {
            callback.onMessage(message);
        }
        return zc.s_2.a;
    }
}
