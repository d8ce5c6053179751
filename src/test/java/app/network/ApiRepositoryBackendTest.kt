package app.network

import com.torlano.models.MobileNumberRequest
import com.torlano.models.SubmitOTPRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import stubs.backend.LoanBackend
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The API layer as the app uses it: ApiRepository over the services NetworkModule builds, against
 * the backend stand-in. An OTP login comes back as ApiSuccess with the session token, a wrong OTP
 * as ApiError with the server's message.
 *
 * ApiRepository is reached by reflection and the test is skipped while it is left out of the
 * build (it waits on ErrorReporter, ExceptionEventProcessor and PreferenceStore), so this file
 * compiles either way.
 */
class ApiRepositoryBackendTest {

    @Test
    fun anOtpLoginReturnsTheToken() = runBlocking {
        val repositoryClass = runCatching { Class.forName("app.network.ApiRepository") }.getOrNull()
        assumeTrue("ApiRepository is not built yet", repositoryClass != null)
        val backend = LoanBackend().start(0)
        try {
            val retrofit = NetworkModule.retrofit(backend.baseUrl(), NetworkModule.okHttpClient())
            val repository = repositoryClass!!
                .getConstructor(KycLoanApi::class.java, AppVersionApi::class.java, SslConfigApi::class.java)
                .newInstance(NetworkModule.kycLoanApi(retrofit), NetworkModule.appVersionApi(retrofit), NetworkModule.sslConfigApi(retrofit))
            val mobile = "9876543210"
            assertTrue(call(repository, "initiateOtp", MobileNumberRequest(mobile, "+91")) is ApiSuccess<*>)
            val otp = backend.lastOtp(mobile, "login")
            val wrong = call(repository, "submitOtp", request(mobile, if (otp == "0000") "1111" else "0000")) as ApiError
            assertEquals("Incorrect OTP. Please try again." to 400, wrong.responseMessage to wrong.responseCode)
            val login = call(repository, "submitOtp", request(mobile, otp)) as ApiSuccess<*>
            assertEquals(48, login.headers!!["xcc-auth"]!!.length)
            assertTrue(login.headers!!["customerid"]!!.startsWith("CUST"))
        } finally {
            backend.shutdown()
        }
    }

    private fun request(mobile: String, otp: String) =
        SubmitOTPRequest(mobile, "+91", otp, null, null, null, null, """{"model":"test"}""")

    /** Calls a suspend member by name: the Continuation goes in as the last argument. */
    private suspend fun call(target: Any, name: String, vararg args: Any?): Any? {
        val method = target.javaClass.methods.first { it.name == name && it.parameterCount == args.size + 1 }
        return suspendCoroutineUninterceptedOrReturn { continuation -> method.invoke(target, *args, continuation) }
    }
}
