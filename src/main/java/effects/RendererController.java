package effects;

import android.view.Surface;

import opengl.ImageFormat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs a GL renderer on its own thread. Work submitted after release is not run; its failure
 * handler runs instead.
 */
public final class RendererController {

    /** The renderer's state, touched only on its GL thread. */
    public static final class Renderer {
        public boolean initialized;
        public Thread glThread;
        public ImageFormat outputFormat = ImageFormat.DEFAULT;
        public Surface outputSurface;
        /** The surface the current output is written to, in the current output format. */
        public Surface activeOutput;

        /** Points the output at surface again, so the current output format takes effect. */
        public void applyOutput(Surface surface) {
            activeOutput = surface;
        }
    }

    public final Renderer renderer = new Renderer();

    private final ExecutorService glExecutor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "GL Thread");
        renderer.glThread = thread;
        return thread;
    });
    private volatile boolean released;

    public void submit(Runnable task, Runnable onFailure) {
        if (released) {
            onFailure.run();
            return;
        }
        try {
            glExecutor.execute(task);
        } catch (RejectedExecutionException e) {
            onFailure.run();
        }
    }

    public void release() {
        released = true;
        glExecutor.shutdown();
    }
}
