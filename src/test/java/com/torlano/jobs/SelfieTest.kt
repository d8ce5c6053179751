package com.torlano.jobs

import ai.syvevia.faceclient.ui.DTFaceActivity
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.aadhaar.SelfieFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlano.R
import com.torlano.start.AppRun
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.LoanStepsActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import prefs.PreferenceStore
import stubs.camera.StandInCamera
import stubs.camera.StandInFaceDetector
import stubs.camera.StandInTextureView
import stubs.camera.StandInYuvImage
import stubs.liveness.LivenessServer

/**
 * The selfie with its face match, and the face-liveness capture, run from the selfie step that the
 * router opens, against stubs/backend and stubs/liveness, with the stand-in camera
 * (stubs/camera) showing a picture to the app's own capture code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StandInCamera::class, StandInYuvImage::class, StandInFaceDetector::class, StandInTextureView::class])
class SelfieTest {
    @get:Rule
    val run = AppRun()
    private val mobile = "9876543210"
    private val app = RuntimeEnvironment.getApplication()
    private val liveness = livenessServer

    @Before
    fun pointAppAtServers() {
        System.setProperty("syvevia.api.url", liveness.baseUrl())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        retrofitCallbacksOnMainThread()
    }

    @After
    fun stopServers() {
        System.clearProperty("syvevia.api.url")
    }

    companion object {
        /**
         * One liveness server for the class: the SDK builds its HTTP clients on the first capture
         * and keeps them (and its cached settings) for the process.
         */
        private var server: LivenessServer? = null

        private val livenessServer: LivenessServer
            get() = server ?: RuntimeEnvironment.getApplication().let {
                LivenessServer(it.getString(R.string.face_client_id), it.getString(R.string.face_client_secret)).start(0)
            }.also { server = it }

        @JvmStatic
        @AfterClass
        fun stopLiveness() {
            server?.shutdown()
        }
    }

    @Test
    fun selfieOfTheAadhaarFaceMatchesAndRouterMovesToPersonalDetails() {
        val steps = selfieStep()
        StandInCamera.install(app, StandInCamera.portrait(aadhaarPhoto()))
        capture(steps)
        val dialog = awaitDialog("Selfie verified")
        assertEquals("personal-details", state().get("name").asString)
        // The dialog's button is the router's way on from the selfie: step 4, personal details.
        dialog.findViewById<View>(R.id.btnTryAgain).performClick()
        assertEquals("4/4 Steps", steps.findViewById<TextView>(R.id.tvSteps).text.toString())
    }

    @Test
    fun livenessCheckFindsAMaskAndTheStepAsksToRemoveIt() {
        val steps = selfieStep()
        val checks = liveness.checks()
        // The customer wears a mask over mouth and chin (rows 11-14 of the 16x16 photo).
        val masked = aadhaarPhoto().copy(Bitmap.Config.ARGB_8888, true)
        for (y in 11..14) for (x in 3..12) masked.setPixel(x, y, 0xff9ecbe6.toInt())
        StandInCamera.install(app, StandInCamera.portrait(masked))
        capture(steps)
        run.settle(3)
        assertEquals(checks + 1, liveness.checks())
        assertTrue(AppRun.texts(shown(steps).requireView()).contains(app.getString(R.string.selfie_error_mask)))
        assertEquals("selfie", state().get("name").asString)
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * On a phone Retrofit hands enqueue() callbacks (the liveness SDK's calls) to the main thread; it
     * knows the phone by the VM's name, which Robolectric's JVM does not share. Its platform is
     * chosen once, so it is chosen here under the phone's VM name.
     */
    private fun retrofitCallbacksOnMainThread() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    /** Logs in through the screens, moves the customer to the selfie module, opens the step. */
    private fun selfieStep(): LoanStepsActivity {
        login()
        post("customer/create-customer-application", "{}")
        post("log-app-consent/initial-app-permission", "{}")
        post("user-kyc/fetch-pan", """{"pan":"ABCPK1234F"}""")
        post("user-kyc/confirm-pan", """{"pan":"ABCPK1234F","status":"CONFIRMED"}""")
        post("user-kyc/init-kyc", """{"aadhaar":"234567890125","captcha":"${run.backend.lastCaptcha(mobile)}"}""")
        post("user-kyc/authenticate-okyc", """{"otp":"${run.backend.lastOtp(mobile, "aadhaar")}"}""")
        post("user-kyc/confirm-aadhaar", """{"aadhaar":"234567890125","status":"CONFIRMED"}""")
        val module = state()
        assertEquals("selfie", module.get("name").asString)
        val intent = Intent(app, LoanStepsActivity::class.java).putExtra("redirection", "selfie")
            .putExtra("data", module.getAsJsonObject("data").get("photo").asString)
        return Robolectric.buildActivity(LoanStepsActivity::class.java, intent).setup().get()
    }

    /** Consent and "Take selfie", then the capture screen that the step starts, run to its end. */
    private fun capture(steps: LoanStepsActivity) {
        val selfie = shown(steps) as SelfieFragment
        selfie.binding!!.checkBox.isChecked = true
        selfie.binding!!.button.performClick()
        val face = Robolectric.buildActivity(DTFaceActivity::class.java, run.awaitStarted(DTFaceActivity::class.java)).setup()
        repeat(300) {
            run.settle(1)
            face.get().findViewById<View>(R.id.capture_button)?.takeIf { it.isShown && it.isEnabled }?.performClick()
            if (face.get().isFinishing) return
        }
        throw AssertionError("the capture did not finish")
    }

    private fun awaitDialog(title: String): Dialog {
        repeat(200) {
            run.settle(1)
            if (run.dialogTexts()?.contains(title) == true) return ShadowDialog.getLatestDialog()
        }
        throw AssertionError("no dialog '$title'; shown: ${run.dialogTexts()}")
    }

    private fun login() {
        run.logIn(mobile)
        run.awaitStarted(ActivityWelcome::class.java)
    }

    /** The photo on the customer's Aadhaar record, as the selfie step gets it. */
    private fun aadhaarPhoto(): Bitmap = Base64.decode(state().getAsJsonObject("data").get("photo").asString, Base64.DEFAULT)
        .let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    private fun shown(steps: LoanStepsActivity): Fragment = steps.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    private fun token() = PreferenceStore(app).getString("xcc-auth")!!

    private fun post(path: String, json: String) {
        val request = Request.Builder().url(run.backend.baseUrl() + path).header("xcc-auth", token())
            .post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertTrue("$path: ${it.code}", it.isSuccessful) }
    }

    /** The customer's workflow module as the backend holds it. */
    private fun state(): JsonObject {
        val request = Request.Builder().url(run.backend.baseUrl() + "customer/state").header("xcc-auth", token()).build()
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("response").getAsJsonObject("data").getAsJsonObject("module")
    }
}
