package stubs.camera

import ai.syvevia.faceclient.facedetection.FaceDetectionListener
import ai.syvevia.faceclient.facedetection.FaceDetectionState
import ai.syvevia.faceclient.model.UserLogModel
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.hardware.Camera
import android.os.Looper
import android.util.Base64
import android.view.TextureView
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonParser
import detection.FaceDetectionController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * The device stand-ins: the front camera's preview frames of a test identity's photo, encoded as
 * CameraPreviewCallback does and turned upright as the capture code does, are found to hold one
 * face by the project's own FaceDetectionController; a TextureView gets its surface once shown.
 * Native graphics: FrameFaceDetector copies frames to RGB_565, which legacy bitmaps cannot hold.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StandInCamera::class, StandInYuvImage::class, StandInFaceDetector::class, StandInTextureView::class])
class StandInCameraTest {

    private fun photo(): Bitmap {
        val json = javaClass.getResourceAsStream("/stubs/backend/identities.json")!!.reader().readText()
        val photo = JsonParser.parseString(json).asJsonObject.getAsJsonArray("identities")[0].asJsonObject["photo"].asString
        val bytes = Base64.decode(photo, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    @Test
    fun frontCameraFramesShowAFace() {
        StandInCamera.install(RuntimeEnvironment.getApplication(), StandInCamera.portrait(photo()))
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(1, info)
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, info.facing)
        val camera = Camera.open(1)
        camera.parameters = camera.parameters.apply { setPreviewSize(640, 480); previewFormat = ImageFormat.NV21 }
        val frames = mutableListOf<ByteArray>()
        camera.setPreviewTexture(SurfaceTexture(false))
        camera.setPreviewCallback { data, _ -> frames.add(data) }
        camera.startPreview()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertEquals(2, frames.size)
        assertEquals(640 * 480 * 3 / 2, frames[0].size)

        val jpeg = ByteArrayOutputStream()
        assertTrue(YuvImage(frames[0], ImageFormat.NV21, 640, 480, null).compressToJpeg(Rect(0, 0, 640, 480), 100, jpeg))
        val frame = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size())
        val half = Bitmap.createScaledBitmap(frame, 320, 240, true)
        val upright = Bitmap.createBitmap(half, 0, 0, 320, 240, Matrix().apply { postRotate(info.orientation.toFloat()) }, true)
        assertEquals(240, upright.width)

        val states = mutableListOf<FaceDetectionState>()
        val detection = FaceDetectionController().apply {
            listener = FaceDetectionListener { state: FaceDetectionState, _: UserLogModel? -> states.add(state) }
        }
        detection.process(upright, 2)
        assertEquals(listOf(FaceDetectionState.FACE_DETECTED), states)
        val crop = detection.cropRect
        assertNotNull(crop)
        // The face sits in the middle of the upright 480x640 photo.
        assertTrue(crop.toString(), crop.centerX() in 200..280 && crop.centerY() in 260..380)
        camera.release()
    }

    @Test
    fun aShownTextureViewGetsItsSurface() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var available: SurfaceTexture? = null
        val view = TextureView(activity)
        view.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) { available = surface }
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(available)
        assertTrue(available === view.surfaceTexture)
    }
}
