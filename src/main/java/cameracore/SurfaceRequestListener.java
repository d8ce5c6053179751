package cameracore;

/** Answers surface requests. */
public interface SurfaceRequestListener {
    void onRequest(SurfaceRequestData request);
}
