/*
 * Binds the loan and KYC endpoints to HTTP: each method fixes a verb, a path, the token header and
 * any body, query or path value, and Retrofit builds the client from these annotations. A caller
 * awaits a call inside a coroutine; a non-2xx answer still returns normally as a Response whose
 * body() is null and whose errorBody() holds the server's reply, while a network failure is
 * thrown. Paths starting with a slash resolve against the host root, the others under the base
 * URL's path. Only initiateOtp, submitOtp and getPublicScreens send no token.
 */
package app.network

import com.torlano.models.AccountRequest
import com.torlano.models.AlternateLoanAppResponse
import com.torlano.models.BankResponse
import com.torlano.models.ConfirmAadhaarwithOTPRequest
import com.torlano.models.ConfirmAadharOTPRequest
import com.torlano.models.ConfirmPanRequest
import com.torlano.models.CustomerProfileResponse
import com.torlano.models.CustomerStateResponse
import com.torlano.models.DynamicContentResponse
import com.torlano.models.EmailValidationResponse
import com.torlano.models.ExistingAccount
import com.torlano.models.FaceMatchScoreRequest
import com.torlano.models.FaceMatchScoreResponse
import com.torlano.models.FetchAadharRequest
import com.torlano.models.FullRequest
import com.torlano.models.GetBankDetailsResponse
import com.torlano.models.GetCKYCOTPResponse
import com.torlano.models.InAppURLResponse
import com.torlano.models.LoanDetailsResposne
import com.torlano.models.LoanDisbursalResponse
import com.torlano.models.LoanDocumentResponse
import com.torlano.models.LoanHistoryRequest
import com.torlano.models.LoanHistoryResponse
import com.torlano.models.LoanMetaDataResponse
import com.torlano.models.LoanRepaymentModel
import com.torlano.models.LoanSummaryRequest
import com.torlano.models.MobileNumberRequest
import com.torlano.models.MobileNumberResponse
import com.torlano.models.OtpVerifyRequest
import com.torlano.models.PayInResponseModel
import com.torlano.models.SelfieScoreRequest
import com.torlano.models.SubmitDocumentOTP
import com.torlano.models.SubmitOTPRequest
import com.torlano.models.SubmitOTPResponse
import com.torlano.models.UpdateLocationUpdateRequest
import com.torlano.models.UpdatePANRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each method is a suspending Retrofit call that returns the Response; most send
 * the session token in the xcc-auth header.
 */
interface KycLoanApi {
    /**
     * Sends the same LoanSummaryRequest type as getKeyFactStatement and getSanctionLetter, but
     * answers with the customer state rather than a document.
     */
    @POST("loan-offer/acceptance")
    suspend fun acceptLoanOffer(@Header("xcc-auth") token: String, @Body loanSummaryRequest: LoanSummaryRequest): Response<CustomerStateResponse>

    @POST("user-kyc/authenticate-okyc")
    suspend fun authenticateOkyc(@Header("xcc-auth") token: String, @Body confirmAadharOTPRequest: ConfirmAadharOTPRequest): Response<CustomerStateResponse>

    /**
     * Posts to the same path as captureBankDetails; the two calls differ only in the JSON body, an
     * AccountRequest here.
     */
    @POST("user-kyc/capture-bank-details")
    suspend fun captureAccountRequest(@Header("xcc-auth") token: String, @Body accountRequest: AccountRequest): Response<CustomerStateResponse>

    /**
     * Same endpoint as captureAccountRequest, with an ExistingAccount body; editing one path
     * leaves the other call unchanged.
     */
    @POST("user-kyc/capture-bank-details")
    suspend fun captureBankDetails(@Header("xcc-auth") token: String, @Body existingAccount: ExistingAccount): Response<CustomerStateResponse>

    /**
     * Answers with the customer state, unlike faceMatchScore, which returns a
     * FaceMatchScoreResponse.
     */
    @POST("user-kyc/capture-selfie")
    suspend fun captureSelfie(@Header("xcc-auth") token: String, @Body selfieScoreRequest: SelfieScoreRequest): Response<CustomerStateResponse>

    /**
     * Takes ConfirmAadhaarwithOTPRequest, a different type from the ConfirmAadharOTPRequest of
     * authenticateOkyc; the spellings differ, so the imports must match exactly.
     */
    @POST("user-kyc/confirm-aadhaar")
    suspend fun confirmAadhaar(@Header("xcc-auth") token: String, @Body confirmAadhaarwithOTPRequest: ConfirmAadhaarwithOTPRequest): Response<CustomerStateResponse>

    /**
     * A POST with no body, so Retrofit sends an empty one; the outcome travels only in the query,
     * as isSuccessful=true or isSuccessful=false.
     */
    @POST("user-kyc/digilocker-redirect-confirmation")
    suspend fun confirmDigilockerRedirect(@Header("xcc-auth") token: String, @Query("isSuccessful") isSuccessful: Boolean): Response<CustomerStateResponse>

    /**
     * Shares its step name with moveBackFromConfirmPan, which posts under customer/move-back-from
     * instead.
     */
    @POST("user-kyc/confirm-pan")
    suspend fun confirmPan(@Header("xcc-auth") token: String, @Body confirmPanRequest: ConfirmPanRequest): Response<CustomerStateResponse>

    /**
     * Built like confirmDigilockerRedirect: empty body, with the Boolean sent as its text in the
     * query.
     */
    @POST("user-kyc/vkyc-redirect-confirmation")
    suspend fun confirmVkycRedirect(@Header("xcc-auth") token: String, @Query("isSuccessful") isSuccessful: Boolean): Response<CustomerStateResponse>

    /**
     * Uses the same UpdateLocationUpdateRequest body type as submitAppPermissions, though the two
     * post to different paths.
     */
    @POST("customer/create-customer-application")
    suspend fun createCustomerApplication(@Header("xcc-auth") token: String, @Body updateLocationUpdateRequest: UpdateLocationUpdateRequest): Response<CustomerStateResponse>

    /**
     * Carries nothing but the token; Retrofit posts an empty body.
     */
    @POST("customer/create-customer-workflow")
    suspend fun createCustomerWorkflow(@Header("xcc-auth") token: String): Response<CustomerStateResponse>

    /**
     * The only call here that answers with a FaceMatchScoreResponse.
     */
    @POST("user-kyc/face-match/score")
    suspend fun faceMatchScore(@Header("xcc-auth") token: String, @Body faceMatchScoreRequest: FaceMatchScoreRequest): Response<FaceMatchScoreResponse>

    /**
     * History is requested by POST with a body; getLoanHistoryDetails instead reads one loan by
     * GET with its id in the path.
     */
    @POST("loan/history")
    suspend fun fetchLoanHistory(@Header("xcc-auth") token: String, @Body loanHistoryRequest: LoanHistoryRequest): Response<LoanHistoryResponse>

    /**
     * Sends an UpdatePANRequest; confirmPan posts a ConfirmPanRequest to a separate path.
     */
    @POST("user-kyc/fetch-pan")
    suspend fun fetchPan(@Header("xcc-auth") token: String, @Body updatePANRequest: UpdatePANRequest): Response<CustomerStateResponse>

    /**
     * Sends no body; submitDocSigningOtp later posts the SubmitDocumentOTP back.
     */
    @POST("loan-document/generate-doc-signing-otp")
    suspend fun generateDocSigningOtp(@Header("xcc-auth") token: String): Response<CustomerStateResponse>

    /**
     * The key AFFILIATE_MARK_LOAN_APPS is fixed in the path; with no leading slash it resolves
     * under the base URL's path.
     */
    @GET("static-content/get-data/AFFILIATE_MARK_LOAN_APPS")
    suspend fun getAffiliateMarkLoanApps(@Header("xcc-auth") token: String): Response<AlternateLoanAppResponse>

    /**
     * The leading slash makes this resolve against the host root, skipping any path the base URL
     * has.
     */
    @GET("/customer/bank-accounts")
    suspend fun getBankAccounts(@Header("xcc-auth") token: String): Response<GetBankDetailsResponse>

    @GET("banks")
    suspend fun getBanks(@Header("xcc-auth") token: String): Response<BankResponse>

    /**
     * Resolves against the host root; submitCkycOtp posts an OtpVerifyRequest back under the same
     * /ckyc prefix.
     */
    @GET("/ckyc/get-otp")
    suspend fun getCkycOtp(@Header("xcc-auth") token: String): Response<GetCKYCOTPResponse>

    @GET("/customer/profile")
    suspend fun getCustomerProfile(@Header("xcc-auth") token: String): Response<CustomerProfileResponse>

    /**
     * Reads the CustomerStateResponse that most POSTs here also return, as a GET with no body.
     */
    @GET("customer/state")
    suspend fun getCustomerState(@Header("xcc-auth") token: String): Response<CustomerStateResponse>

    @GET("loan/get-disbursal-details")
    suspend fun getDisbursalDetails(@Header("xcc-auth") token: String): Response<LoanDisbursalResponse>

    /**
     * Like getAffiliateMarkLoanApps a static-content read, but its leading slash resolves it
     * against the host root.
     */
    @GET("/static-content/get-data/IN_APP_WEB_URLS")
    suspend fun getInAppWebUrls(@Header("xcc-auth") token: String): Response<InAppURLResponse>

    @POST("loan-document/view/KEY_FACT_STATEMENT")
    suspend fun getKeyFactStatement(@Header("xcc-auth") token: String, @Body loanSummaryRequest: LoanSummaryRequest): Response<LoanDocumentResponse>

    /**
     * Unlike the other two document views it sends no LoanSummaryRequest, so Retrofit posts an
     * empty body.
     */
    @POST("loan-document/view/LOAN_AGREEMENT")
    suspend fun getLoanAgreement(@Header("xcc-auth") token: String): Response<LoanDocumentResponse>

    /**
     * Answers with LoanRepaymentModel, a model type rather than one named as a response.
     */
    @GET("loan/get-loan-details")
    suspend fun getLoanDetails(@Header("xcc-auth") token: String): Response<LoanRepaymentModel>

    /**
     * Retrofit percent-encodes loanId, so a slash in it stays inside one path segment instead of
     * splitting the path.
     */
    @GET("/loan/history/{loanId}")
    suspend fun getLoanHistoryDetails(@Header("xcc-auth") token: String, @Path("loanId") loanId: String): Response<LoanDetailsResposne>

    @GET("static-content/get-data/PERSONAL_DETAILS")
    suspend fun getPersonalDetailsContent(@Header("xcc-auth") token: String): Response<LoanMetaDataResponse>

    /**
     * Sends no header at all, so it works without a session token.
     */
    @GET("public-static-content/screens")
    suspend fun getPublicScreens(): Response<DynamicContentResponse>

    @POST("loan-document/view/SANCTION_LETTER")
    suspend fun getSanctionLetter(@Header("xcc-auth") token: String, @Body loanSummaryRequest: LoanSummaryRequest): Response<LoanDocumentResponse>

    @POST("user-kyc/init-kyc")
    suspend fun initKyc(@Header("xcc-auth") token: String, @Body fetchAadharRequest: FetchAadharRequest): Response<CustomerStateResponse>

    /**
     * Needs no token; the reply is a MobileNumberResponse, not the customer state.
     */
    @POST("auth/initiate-otp")
    suspend fun initiateOtp(@Body mobileNumberRequest: MobileNumberRequest): Response<MobileNumberResponse>

    /**
     * A POST with only the token; Retrofit sends an empty body.
     */
    @POST("payin/initiate")
    suspend fun initiatePayIn(@Header("xcc-auth") token: String): Response<PayInResponseModel>

    @POST("customer/move-back-from/authenticate-okyc")
    suspend fun moveBackFromAuthenticateOkyc(@Header("xcc-auth") token: String): Response<CustomerStateResponse>

    @POST("customer/move-back-from/confirm-pan")
    suspend fun moveBackFromConfirmPan(@Header("xcc-auth") token: String): Response<CustomerStateResponse>

    @POST("user-kyc/refresh-captcha")
    suspend fun refreshCaptcha(@Header("xcc-auth") token: String): Response<CustomerStateResponse>

    /**
     * errorStep is percent-encoded into one segment, so a slash in it cannot add a path level.
     */
    @POST("customer/work-flow-module-error/{errorStep}")
    suspend fun reportWorkflowError(@Header("xcc-auth") token: String, @Path("errorStep") errorStep: String): Response<CustomerStateResponse>

    @POST("log-app-consent/initial-app-permission")
    suspend fun submitAppPermissions(@Header("xcc-auth") token: String, @Body updateLocationUpdateRequest: UpdateLocationUpdateRequest): Response<CustomerStateResponse>

    /**
     * Its leading slash resolves it against the host root, as getCkycOtp does.
     */
    @POST("/ckyc/submit-otp")
    suspend fun submitCkycOtp(@Header("xcc-auth") token: String, @Body otpVerifyRequest: OtpVerifyRequest): Response<CustomerStateResponse>

    @POST("loan-document/submit-doc-signing-otp")
    suspend fun submitDocSigningOtp(@Header("xcc-auth") token: String, @Body submitDocumentOTP: SubmitDocumentOTP): Response<CustomerStateResponse>

    /**
     * Needs no token, like initiateOtp, and answers with a SubmitOTPResponse.
     */
    @POST("auth/submit-otp")
    suspend fun submitOtp(@Body submitOTPRequest: SubmitOTPRequest): Response<SubmitOTPResponse>

    @POST("user-kyc/personal-details")
    suspend fun submitPersonalDetails(@Header("xcc-auth") token: String, @Body fullRequest: FullRequest): Response<CustomerStateResponse>

    /**
     * Retrofit percent-encodes the address into the query string, so characters such as @ travel
     * encoded.
     */
    @GET("customer/verify-email")
    suspend fun verifyEmail(@Header("xcc-auth") token: String, @Query("email") email: String): Response<EmailValidationResponse>
}
