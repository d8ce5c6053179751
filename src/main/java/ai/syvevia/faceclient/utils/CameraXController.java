package ai.syvevia.faceclient.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Rotation-vector listener of the capture screen: keeps the device's pitch, which goes into the
 * capture log. The screen registers it while it is resumed.
 */
public class CameraXController implements SensorEventListener {

    /** Latest pitch in degrees, NaN until the first reading. */
    public static volatile float deviceAngle = Float.NaN;

    public final SensorManager sensorManager;

    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];

    public CameraXController(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** Forgets the last reading. */
    public void reset() {
        deviceAngle = Float.NaN;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        deviceAngle = (float) Math.toDegrees(orientation[1]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
