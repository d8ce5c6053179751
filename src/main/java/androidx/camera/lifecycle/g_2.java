package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.face.b_2;

import cameracore.CameraRuntime;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The process-wide camera provider ({@link #h}): it holds the camera runtime (e) and the
 * application context (f), and keeps the use cases bound to a lifecycle owner until they are
 * unbound or the owner is destroyed. Opening the camera device for them is not done here.
 */
public final class g_2 {

    /** The shared provider. */
    public static final g_2 h = new g_2();

    /** Guards the provider's start-up chain. */
    public final Object a = new Object();
    /** The future that a new start-up waits for (the end of the previous runtime). */
    public ListenableFuture<?> c = Futures.immediateFuture(null);
    public cameracore.CameraRuntime e;
    public Context f;

    private final List<Object> boundUseCases = new ArrayList<>();
    private Object boundOwner;
    private LifecycleEventObserver ownerObserver;

    /** The shared provider once the camera runtime is there, filled in by e (tag 0). */
    public static b_2 getInstance(Context context) {
        ListenableFuture<CameraRuntime> runtime;
        synchronized (h.a) {
            runtime = Futures.immediateFuture(h.e != null ? h.e : new CameraRuntime());
        }
        return new b_2(Futures.transform(runtime, value -> new e(context, 0).invoke(value), CameraXExecutors.directExecutor()));
    }

    /**
     * Binds the use cases to the lifecycle owner for the selected camera. A destroyed owner
     * unbinds them.
     */
    public void c(Object lifecycleOwner, Object cameraSelector, Object... useCases) {
        synchronized (a) {
            if (boundOwner != lifecycleOwner) {
                detachOwner();
                boundOwner = lifecycleOwner;
                if (lifecycleOwner instanceof LifecycleOwner) {
                    ownerObserver = (source, event) -> {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            f();
                        }
                    };
                    ((LifecycleOwner) lifecycleOwner).getLifecycle().addObserver(ownerObserver);
                }
            }
            boundUseCases.addAll(Arrays.asList(useCases));
        }
    }

    /** Unbinds every use case. */
    public void f() {
        synchronized (a) {
            boundUseCases.clear();
            detachOwner();
        }
    }

    private void detachOwner() {
        if (boundOwner instanceof LifecycleOwner && ownerObserver != null) {
            ((LifecycleOwner) boundOwner).getLifecycle().removeObserver(ownerObserver);
        }
        boundOwner = null;
        ownerObserver = null;
    }
}
