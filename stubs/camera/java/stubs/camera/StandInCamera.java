/*
 * Stand-in for the phone's camera (stubs/camera): a plain device stand-in for tests under
 * Robolectric; not a camera driver. It is Robolectric's ShadowCamera for android.hardware.Camera
 * with a picture in front of the lens: while the preview runs, every FRAME_MILLIS it hands the
 * preview callback an NV21 frame of that picture at the preview size, turned by the sensor's
 * orientation the way a real sensor delivers it, on the looper of the thread that opened the
 * camera. The phone has a back camera (id 0, orientation 90) and a front one (id 1, 270). As on a
 * device, a camera that is open cannot be opened again until it is released, and turning the
 * preview on the display (setDisplayOrientation) leaves the sensor's mounting as it is.
 *
 * A test installs the device's stand-ins and puts the picture in front of it:
 *     @Config(shadows = {StandInCamera.class, StandInYuvImage.class, StandInFaceDetector.class,
 *             StandInTextureView.class})
 *     StandInCamera.install(context, StandInCamera.portrait(photo));
 */
package stubs.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import static org.robolectric.Shadows.shadowOf;

@Implements(Camera.class)
public class StandInCamera extends ShadowCamera {

    static final long FRAME_MILLIS = 100;

    private static int[] scene;
    private static int sceneWidth;
    private static int sceneHeight;
    private static final java.util.Set<Integer> inUse = new java.util.HashSet<>();

    private int cameraId;
    private Handler handler;
    private boolean frameDue;

    /** Gives the phone its two cameras and puts the picture (upright, as the user sees it) in front. */
    public static synchronized void install(Context context, Bitmap picture) {
        ShadowCamera.clearCameraInfo();
        inUse.clear();
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        PackageManager pm = context.getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        show(picture);
    }

    /** Puts another picture in front of the cameras. */
    public static synchronized void show(Bitmap picture) {
        sceneWidth = picture.getWidth();
        sceneHeight = picture.getHeight();
        scene = new int[sceneWidth * sceneHeight];
        picture.getPixels(scene, 0, sceneWidth, 0, 0, sceneWidth, sceneHeight);
    }

    /**
     * A person holding the phone at arm's length: the photo in the middle of a 480x640 view,
     * 300 pixels wide, over the colour of the photo's top-left corner (its background).
     */
    public static Bitmap portrait(Bitmap photo) {
        int width = 480;
        int height = 640;
        int photoWidth = 300;
        int photoHeight = photoWidth * photo.getHeight() / photo.getWidth();
        int left = (width - photoWidth) / 2;
        int top = (height - photoHeight) / 2;
        int background = photo.getPixel(0, 0);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int px = x - left;
                int py = y - top;
                pixels[y * width + x] = px >= 0 && px < photoWidth && py >= 0 && py < photoHeight
                    ? photo.getPixel(px * photo.getWidth() / photoWidth, py * photo.getHeight() / photoHeight)
                    : background;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static Camera.CameraInfo info(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    @Implementation
    protected static Camera open(int cameraId) {
        synchronized (StandInCamera.class) {
            if (!inUse.add(cameraId)) {
                throw new RuntimeException("Fail to connect to camera service");
            }
        }
        Camera camera = ShadowCamera.open(cameraId);
        StandInCamera shadow = Shadow.extract(camera);
        shadow.cameraId = cameraId;
        // As on a device, callbacks come on the looper of the thread that opened the camera.
        Looper looper = Looper.myLooper();
        shadow.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        return camera;
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        scheduleFrame();
    }

    @Implementation
    @Override
    protected void release() {
        super.release();
        synchronized (StandInCamera.class) {
            inUse.remove(cameraId);
        }
    }

    /** ShadowCamera writes the display turn over the camera's orientation; a device keeps it. */
    @Implementation
    @Override
    protected void setDisplayOrientation(int degrees) {
        Camera.CameraInfo mounted = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, mounted);
        super.setDisplayOrientation(degrees);
        ShadowCamera.addCameraInfo(cameraId, mounted);
    }

    private void scheduleFrame() {
        if (!frameDue) {
            frameDue = true;
            handler.postDelayed(this::deliverFrame, FRAME_MILLIS);
        }
    }

    private void deliverFrame() {
        frameDue = false;
        if (!isPreviewing() || isReleased()) {
            return;
        }
        invokePreviewCallback(frame());
        scheduleFrame();
    }

    /** One NV21 frame of the scene at the preview size, as the sensor sees it. */
    byte[] frame() {
        Camera.Size size = getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int turn = info.orientation % 360;
        // The upright view: turning the frame clockwise by the orientation gives it back.
        boolean sideways = turn == 90 || turn == 270;
        int uprightWidth = sideways ? height : width;
        int uprightHeight = sideways ? width : height;
        int[] argb = new int[width * height];
        synchronized (StandInCamera.class) {
            for (int fy = 0; fy < height; fy++) {
                for (int fx = 0; fx < width; fx++) {
                    int ux;
                    int uy;
                    switch (turn) {
                        case 90: ux = height - 1 - fy; uy = fx; break;
                        case 180: ux = width - 1 - fx; uy = height - 1 - fy; break;
                        case 270: ux = fy; uy = width - 1 - fx; break;
                        default: ux = fx; uy = fy; break;
                    }
                    int sx = ux * sceneWidth / uprightWidth;
                    int sy = uy * sceneHeight / uprightHeight;
                    argb[fy * width + fx] = scene[sy * sceneWidth + sx];
                }
            }
        }
        return Nv21.encode(argb, width, height);
    }
}
