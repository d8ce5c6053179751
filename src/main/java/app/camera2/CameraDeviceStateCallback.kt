package app.camera2

import ai.syvevia.faceclient.exception.DTException
import ai.syvevia.faceclient.ui.DTFaceActivity
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.view.Surface
import app.camera3.Camera2Controller

/**
 * Device callback of the Camera2 preview (kind 2, target a Camera2Controller). An opened device
 * gets a preview session on the TextureView's surface with a repeating request that reports to
 * the controller's capture callback; a device error, or a session that cannot be configured, ends
 * the capture with CAMERA_LAUNCH_FAILED.
 */
class CameraDeviceStateCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : CameraDevice.StateCallback() {

    override fun onOpened(camera: CameraDevice) {
        val controller = target as Camera2Controller
        controller.cameraDevice = camera
        try {
            val texture = controller.textureView.surfaceTexture ?: return
            val size = controller.previewSize
            if (size != null) {
                texture.setDefaultBufferSize(size.width, size.height)
            }
            val surface = Surface(texture)
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(surface)
            controller.previewRequestBuilder = builder
            camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // The device may have been closed while the session was being made.
                    if (controller.cameraDevice == null) {
                        return
                    }
                    controller.captureSession = session
                    builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                    session.setRepeatingRequest(builder.build(), controller.captureCallback, controller.backgroundHandler)
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    fail(controller, "Preview session failed")
                }
            }, controller.backgroundHandler)
        } catch (e: Exception) {
            fail(controller, "Preview failed " + (e.localizedMessage ?: ""))
        }
    }

    override fun onDisconnected(camera: CameraDevice) {
        val controller = target as Camera2Controller
        camera.close()
        controller.cameraDevice = null
    }

    override fun onError(camera: CameraDevice, error: Int) {
        val controller = target as Camera2Controller
        camera.close()
        controller.cameraDevice = null
        fail(controller, "Camera error $error")
    }

    private fun fail(controller: Camera2Controller, message: String) {
        val activity = controller.hostFragment.fragment.activity as DTFaceActivity? ?: return
        activity.runOnUiThread {
            activity.sendBackResult(DTException(DTException.SyveViaSdkErrorCode.CAMERA_LAUNCH_FAILED, message), null)
        }
    }
}
