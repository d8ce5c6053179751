package controller;

/**
 * Base of a controller that opens its camera itself: start selects the camera, resume opens it
 * (or waits for the preview surface), and pause, stopPreview and release close it once.
 */
public abstract class CameraLifecycle extends camera.CameraLifecycle {

    private boolean opened;

    public abstract void setUpCameraOutputs();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void closeCamera();

    public abstract void onDestroy();

    @Override
    public void start() {
        setUpCameraOutputs();
    }

    @Override
    public void resume() {
        if (!opened) {
            onResume();
            opened = true;
        }
    }

    @Override
    public void pause() {
        close();
        onPause();
    }

    @Override
    public void stopPreview() {
        close();
    }

    @Override
    public void release() {
        close();
        onDestroy();
    }

    private void close() {
        if (opened) {
            opened = false;
            closeCamera();
        }
    }
}
