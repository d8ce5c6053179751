package camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.concurrent.futures.k_2;

import cameracore.UnavailableCameraException;

import java.util.concurrent.Executor;

/**
 * One attempt at setting up the camera runtime: the cameras must be listed by the camera
 * service. A failed attempt is retried after {@link #RETRY_DELAY_MS} while fewer than
 * {@link #MAX_ATTEMPTS} attempts were made and less than {@link #TIMEOUT_MS} has passed since
 * the first; after that the completer fails.
 */
public final class InitTask implements Runnable {

    static final int MAX_ATTEMPTS = 3;
    static final long RETRY_DELAY_MS = 500L;
    static final long TIMEOUT_MS = 6000L;

    public final CameraXInitParams cameraX;
    public final Context context;
    public final Executor executor;
    public final int attempt;
    public final k_2 completer;
    public final long startMs;

    public InitTask(CameraXInitParams cameraX, Context context, Executor executor, int attempt, k_2 completer, long startMs) {
        this.cameraX = cameraX;
        this.context = context;
        this.executor = executor;
        this.attempt = attempt;
        this.completer = completer;
        this.startMs = startMs;
    }

    @Override
    public void run() {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) {
                throw new UnavailableCameraException("No camera service", null);
            }
            manager.getCameraIdList();
            completer.b(null);
        } catch (CameraAccessException | UnavailableCameraException | RuntimeException e) {
            if (attempt < MAX_ATTEMPTS && SystemClock.elapsedRealtime() - startMs < TIMEOUT_MS) {
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> executor.execute(new InitTask(cameraX, context, executor, attempt + 1, completer, startMs)),
                        RETRY_DELAY_MS);
            } else {
                completer.d(e instanceof UnavailableCameraException ? e
                        : new UnavailableCameraException("Camera set-up failed after " + attempt + " attempts", e));
            }
        }
    }
}
