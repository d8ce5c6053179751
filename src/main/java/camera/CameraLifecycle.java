package camera;

/**
 * A camera preview as the capture screen drives it: started once when its view is made, paused
 * and resumed with the screen, stopped when the photo is taken, released with the view.
 */
public abstract class CameraLifecycle {

    public abstract void start();

    public abstract void resume();

    public abstract void pause();

    public abstract void stopPreview();

    public abstract void release();
}
