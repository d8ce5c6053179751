package stubs.liveness

import ai.syvevia.faceclient.model.FLFMRequestModel
import ai.syvevia.faceclient.model.LivenessConfigRequestModel
import app.api.FaceApi
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

/**
 * The liveness server's stand-in, reached through the SDK's own FaceApi as DTFaceActivity calls
 * it: a session from the config call, then a check whose findings come from the image sent.
 */
class LivenessServerTest {
    private val server = LivenessServer("torlano-test", "s3cret").start(0)
    private val api = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build().create(FaceApi::class.java)
    private val auth = "Basic " + Base64.getEncoder().encodeToString("torlano-test:s3cret".toByteArray())

    @After
    fun stop() = server.shutdown()

    private fun session(): String {
        val request = LivenessConfigRequestModel().apply {
            setClientId("torlano-test"); setClientRefId("ref1"); setClientSessionId("ref1_1")
            setSdkVersion("1.3.3"); setCameraFacing(1)
        }
        val reply = api.requestLivenessConfig(auth, request).execute()
        assertEquals(200, reply.code())
        assertEquals(1, reply.body()!!.result.get("camera_type").asInt)
        return "ref1_1"
    }

    /** The first test identity's photo (a drawn face), scaled up as a camera would give it. */
    private fun face(): BufferedImage {
        val json = javaClass.getResourceAsStream("/stubs/backend/identities.json")!!.reader().readText()
        val photo = JsonParser.parseString(json).asJsonObject.getAsJsonArray("identities")[0].asJsonObject["photo"].asString
        val small = ImageIO.read(Base64.getDecoder().decode(photo).inputStream())
        val big = BufferedImage(192, 192, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 192) for (y in 0 until 192) big.setRGB(x, y, small.getRGB(x / 12, y / 12))
        return big
    }

    private fun check(image: BufferedImage, session: String) = api.submitLiveness(auth, FLFMRequestModel(
        Base64.getMimeEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray())
    ).apply { setClientRefId("ref1"); setClientSessionId(session); setTriggerType("1") }).execute()

    @Test
    fun aFaceIsLiveAndAFlatPictureIsNot() {
        val session = session()
        val live = check(face(), session).body()!!.result.asJsonObject
        assertTrue(live.toString(), live["is_live"].asBoolean)
        assertTrue(live["person_image_correctly_identified"].asBoolean)
        assertTrue(live["is_face_aligned"].asBoolean)
        for (flag in listOf("eye_closed", "has_mask", "multiple_face_detected", "is_low_light_image", "is_person_image_blurry", "is_face_occluded")) {
            assertFalse(flag, live[flag].asBoolean)
        }

        val flat = BufferedImage(192, 192, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 192) for (y in 0 until 192) setRGB(x, y, 0x808080) }
        val notLive = check(flat, session).body()!!.result.asJsonObject
        assertFalse(notLive["is_live"].asBoolean)
        assertEquals(0.0, notLive["liveness_confidence"].asDouble, 0.0)
        assertFalse(notLive["person_image_correctly_identified"].asBoolean)
        assertEquals(2, server.checks())
    }

    @Test
    fun refusesWrongCredentialsAndUnknownSessions() {
        val wrong = "Basic " + Base64.getEncoder().encodeToString("torlano-test:guess".toByteArray())
        assertEquals(401, api.requestLivenessConfig(wrong, LivenessConfigRequestModel()).execute().code())
        assertEquals(403, check(face(), "ref1_never").code())
        val empty = FLFMRequestModel("").apply { setClientRefId("ref1"); setClientSessionId(session()) }
        assertEquals(400, api.submitLiveness(auth, empty).execute().code())
    }
}
