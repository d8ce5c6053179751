package ai.syvevia.faceclient.utils;

/**
 * Start (kind 0) and end (kind 1) of the capture screen's orientation sensor: the start clears
 * the last reading, the end also takes the listener off.
 */
public final class AppLog implements Runnable {

    public final CameraXController sensor;
    public final CaptureListener screen;
    public final int kind;

    public AppLog(CameraXController sensor, CaptureListener screen, int kind) {
        this.sensor = sensor;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (sensor) {
            if (kind != 0 && sensor.sensorManager != null) {
                sensor.sensorManager.unregisterListener(sensor);
            }
            sensor.reset();
        }
    }
}
