/*
 * Checks the Retrofit service that NetworkModule builds against a local HttpServer. start binds
 * the server to a free port and installs one handler for every path; the handler stores each
 * request's body and xcc-auth header under a "METHOD URI" key, then answers with a fixed reply
 * chosen by that key, and start builds the api over the server's URL. Each test makes one call
 * through runBlocking and compares what the client parsed with what the handler stored in seen.
 * stop ends the server after every test.
 */
package app.network

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.torlano.models.MobileNumberRequest
import com.torlano.models.SubmitOTPRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

/**
 * The API services as NetworkModule builds them, against a small HTTP server on 127.0.0.1 that
 * records what it was sent and answers with fixed replies.
 */
class KycLoanApiTest {
    private lateinit var server: HttpServer
    /**
     * The body is stored under "METHOD URI" and the header under "METHOD URI xcc-auth", for
     * example "GET /customer/state xcc-auth". Both entries are written before the reply is sent,
     * so a test that reads them after its call returns finds them.
     */
    private val seen = mutableMapOf<String, String>()
    private lateinit var api: KycLoanApi

    @Before
    fun start() {
        // Port 0 lets the system choose a free port, which is read back from server.address to
        // form the URL. A backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val key = ex.requestMethod + " " + ex.requestURI
            // A request with no body is stored as an empty string.
            seen[key] = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            // A request without the header is stored as "", so a test can compare the value
            // directly.
            seen["$key xcc-auth"] = ex.requestHeaders.getFirst("xcc-auth") ?: ""
            // The query string is part of the URI, so a path with a query, or another method,
            // falls to the 404 branch.
            val (code, body) = when (key) {
                "POST /auth/submit-otp" -> {
                    ex.responseHeaders.add("xcc-auth", "token-1")
                    ex.responseHeaders.add("customerid", "C1")
                    200 to """{"responseCode":0,"responseMessage":"Signed in"}"""
                }
                "POST /auth/initiate-otp" -> 400 to """{"responseCode":1,"responseMessage":"Invalid mobile number"}"""
                "GET /customer/state" -> 200 to """{"responseCode":0,"responseMessage":"ok","response":{"data":
                    {"state":"WAITING_FOR_INPUT","atrWorkflowModuleStatus":"ALLOWED","module":{"name":"init-okyc",
                    "timeout":1500,"data":{"captcha":{"image":"aW1n"}}}}}}"""
                else -> 404 to """{"responseMessage":"Not found"}"""
            }
            // Response headers must be added before sendResponseHeaders, which sends them. That
            // includes the session headers added in the submit-otp branch.
            val bytes = body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // The exact byte count sets Content-Length. Closing the body stream through use ends
            // the exchange.
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Retrofit requires a base URL that ends in "/".
        val url = "http://127.0.0.1:${server.address.port}/"
        api = NetworkModule.kycLoanApi(NetworkModule.retrofit(url, NetworkModule.okHttpClient()))
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun submitOtpSendsTheFormFieldsAndReturnsTheSessionHeaders() = runBlocking {
        val response = api.submitOtp(
            SubmitOTPRequest("9876543210", "+91", "1234", null, "ad-1", null, null, "{}")
        )
        assertTrue(response.isSuccessful)
        assertEquals("token-1", response.headers()["xcc-auth"])
        assertEquals("C1", response.headers()["customerid"])
        assertEquals("Signed in", response.body()!!.responseMessage)
        // The raw JSON body that the converter wrote is parsed here, so the checks see the field
        // names as they went over the wire.
        val sent = JsonParser.parseString(seen["POST /auth/submit-otp"]).asJsonObject
        assertEquals("9876543210", sent["mobileNumber"].asString)
        assertEquals("+91", sent["countryCode"].asString)
        assertEquals("1234", sent["otp"].asString)
        assertEquals("{}", sent["deviceDetails"].asString)
    }

    @Test
    fun customerStateCarriesTheTokenAndParsesTheModule() = runBlocking {
        val response = api.getCustomerState("token-1")
        // The value the handler recorded shows that getCustomerState sends its argument as the
        // xcc-auth request header.
        assertEquals("token-1", seen["GET /customer/state xcc-auth"])
        val state = response.body()!!.response!!.data!!
        assertEquals("WAITING_FOR_INPUT", state.state)
        assertEquals("init-okyc", state.module!!.name)
        // The JSON number 1500 must come out as the Long 1500L.
        assertEquals(1500L, state.module!!.timeout)
        assertEquals("aW1n", state.module!!.data!!.captcha!!.image)
    }

    @Test
    fun anErrorReplyKeepsItsBody() = runBlocking {
        val response = api.initiateOtp(MobileNumberRequest("123", "+91"))
        // Retrofit does not throw on a 400: the response comes back unsuccessful, with the
        // server's JSON kept in errorBody.
        assertFalse(response.isSuccessful)
        assertEquals(400, response.code())
        assertTrue(response.errorBody()!!.string().contains("Invalid mobile number"))
    }
}
