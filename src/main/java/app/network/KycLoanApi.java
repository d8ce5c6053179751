package app.network;

import com.torlano.models.AccountRequest;
import com.torlano.models.AlternateLoanAppResponse;
import com.torlano.models.BankResponse;
import com.torlano.models.ConfirmAadhaarwithOTPRequest;
import com.torlano.models.ConfirmAadharOTPRequest;
import com.torlano.models.ConfirmPanRequest;
import com.torlano.models.CustomerProfileResponse;
import com.torlano.models.CustomerStateResponse;
import com.torlano.models.DynamicContentResponse;
import com.torlano.models.EmailValidationResponse;
import com.torlano.models.ExistingAccount;
import com.torlano.models.FaceMatchScoreRequest;
import com.torlano.models.FaceMatchScoreResponse;
import com.torlano.models.FetchAadharRequest;
import com.torlano.models.FullRequest;
import com.torlano.models.GetBankDetailsResponse;
import com.torlano.models.GetCKYCOTPResponse;
import com.torlano.models.InAppURLResponse;
import com.torlano.models.LoanDetailsResposne;
import com.torlano.models.LoanDisbursalResponse;
import com.torlano.models.LoanDocumentResponse;
import com.torlano.models.LoanHistoryRequest;
import com.torlano.models.LoanHistoryResponse;
import com.torlano.models.LoanMetaDataResponse;
import com.torlano.models.LoanRepaymentModel;
import com.torlano.models.LoanSummaryRequest;
import com.torlano.models.MobileNumberRequest;
import com.torlano.models.MobileNumberResponse;
import com.torlano.models.OtpVerifyRequest;
import com.torlano.models.PayInResponseModel;
import com.torlano.models.SelfieScoreRequest;
import com.torlano.models.SubmitDocumentOTP;
import com.torlano.models.SubmitOTPRequest;
import com.torlano.models.SubmitOTPResponse;
import com.torlano.models.UpdateLocationUpdateRequest;
import com.torlano.models.UpdatePANRequest;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method is a suspending Retrofit call whose last parameter receives the Response; most send
 * the session token in the xcc-auth header.
 */
public interface KycLoanApi {
    @POST("loan-offer/acceptance")
    Object acceptLoanOffer(@Header("xcc-auth") String token, @Body LoanSummaryRequest loanSummaryRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @POST("user-kyc/authenticate-okyc")
    Object authenticateOkyc(@Header("xcc-auth") String token, @Body ConfirmAadharOTPRequest confirmAadharOTPRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * Shares its path with captureBankDetails below; only the body type differs, so change both
     * paths together.
     */
    @POST("user-kyc/capture-bank-details")
    Object captureAccountRequest(@Header("xcc-auth") String token, @Body AccountRequest accountRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * Same endpoint as captureAccountRequest, sending an ExistingAccount body instead of an
     * AccountRequest.
     */
    @POST("user-kyc/capture-bank-details")
    Object captureBankDetails(@Header("xcc-auth") String token, @Body ExistingAccount existingAccount, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @POST("user-kyc/capture-selfie")
    Object captureSelfie(@Header("xcc-auth") String token, @Body SelfieScoreRequest selfieScoreRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @POST("user-kyc/confirm-aadhaar")
    Object confirmAadhaar(@Header("xcc-auth") String token, @Body ConfirmAadhaarwithOTPRequest confirmAadhaarwithOTPRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * The outcome travels as a query parameter, e.g. isSuccessful=true, and the POST carries no
     * body.
     */
    @POST("user-kyc/digilocker-redirect-confirmation")
    Object confirmDigilockerRedirect(@Header("xcc-auth") String token, @Query("isSuccessful") boolean isSuccessful, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @POST("user-kyc/confirm-pan")
    Object confirmPan(@Header("xcc-auth") String token, @Body ConfirmPanRequest confirmPanRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * Same shape as confirmDigilockerRedirect: no body, only the isSuccessful query flag.
     */
    @POST("user-kyc/vkyc-redirect-confirmation")
    Object confirmVkycRedirect(@Header("xcc-auth") String token, @Query("isSuccessful") boolean isSuccessful, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @POST("customer/create-customer-application")
    Object createCustomerApplication(@Header("xcc-auth") String token, @Body UpdateLocationUpdateRequest updateLocationUpdateRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * Posts with no body, only the xcc-auth header.
     */
    @POST("customer/create-customer-workflow")
    Object createCustomerWorkflow(@Header("xcc-auth") String token, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @POST("user-kyc/face-match/score")
    Object faceMatchScore(@Header("xcc-auth") String token, @Body FaceMatchScoreRequest faceMatchScoreRequest, dd.c_2<? super Response<FaceMatchScoreResponse>> continuation);

    @POST("loan/history")
    Object fetchLoanHistory(@Header("xcc-auth") String token, @Body LoanHistoryRequest loanHistoryRequest, dd.c_2<? super Response<LoanHistoryResponse>> continuation);

    @POST("user-kyc/fetch-pan")
    Object fetchPan(@Header("xcc-auth") String token, @Body UpdatePANRequest updatePANRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @POST("loan-document/generate-doc-signing-otp")
    Object generateDocSigningOtp(@Header("xcc-auth") String token, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * The content key is fixed in the path, unlike reportWorkflowError, which takes its step as a
     * path argument.
     */
    @GET("static-content/get-data/AFFILIATE_MARK_LOAN_APPS")
    Object getAffiliateMarkLoanApps(@Header("xcc-auth") String token, dd.c_2<? super Response<AlternateLoanAppResponse>> continuation);

    /**
     * A leading slash makes Retrofit resolve from the host root, dropping any path in the base
     * URL; the relative paths here keep it.
     */
    @GET("/customer/bank-accounts")
    Object getBankAccounts(@Header("xcc-auth") String token, dd.c_2<? super Response<GetBankDetailsResponse>> continuation);

    @GET("banks")
    Object getBanks(@Header("xcc-auth") String token, dd.c_2<? super Response<BankResponse>> continuation);

    /**
     * Rooted at the host like the other leading-slash paths, so a change to the base URL path does
     * not reach it.
     */
    @GET("/ckyc/get-otp")
    Object getCkycOtp(@Header("xcc-auth") String token, dd.c_2<? super Response<GetCKYCOTPResponse>> continuation);

    @GET("/customer/profile")
    Object getCustomerProfile(@Header("xcc-auth") String token, dd.c_2<? super Response<CustomerProfileResponse>> continuation);

    @GET("customer/state")
    Object getCustomerState(@Header("xcc-auth") String token, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @GET("loan/get-disbursal-details")
    Object getDisbursalDetails(@Header("xcc-auth") String token, dd.c_2<? super Response<LoanDisbursalResponse>> continuation);

    /**
     * Leading slash, while the sibling static-content calls are relative; the two resolve
     * differently if the base URL has a path.
     */
    @GET("/static-content/get-data/IN_APP_WEB_URLS")
    Object getInAppWebUrls(@Header("xcc-auth") String token, dd.c_2<? super Response<InAppURLResponse>> continuation);

    /**
     * KEY_FACT_STATEMENT and SANCTION_LETTER send a LoanSummaryRequest; LOAN_AGREEMENT below sends
     * no body.
     */
    @POST("loan-document/view/KEY_FACT_STATEMENT")
    Object getKeyFactStatement(@Header("xcc-auth") String token, @Body LoanSummaryRequest loanSummaryRequest, dd.c_2<? super Response<LoanDocumentResponse>> continuation);

    @POST("loan-document/view/LOAN_AGREEMENT")
    Object getLoanAgreement(@Header("xcc-auth") String token, dd.c_2<? super Response<LoanDocumentResponse>> continuation);

    @GET("loan/get-loan-details")
    Object getLoanDetails(@Header("xcc-auth") String token, dd.c_2<? super Response<LoanRepaymentModel>> continuation);

    /**
     * Retrofit URL-encodes loanId into this one path segment.
     */
    @GET("/loan/history/{loanId}")
    Object getLoanHistoryDetails(@Header("xcc-auth") String token, @Path("loanId") String loanId, dd.c_2<? super Response<LoanDetailsResposne>> continuation);

    @GET("static-content/get-data/PERSONAL_DETAILS")
    Object getPersonalDetailsContent(@Header("xcc-auth") String token, dd.c_2<? super Response<LoanMetaDataResponse>> continuation);

    /**
     * The only call in this interface with neither a token header nor a body.
     */
    @GET("public-static-content/screens")
    Object getPublicScreens(dd.c_2<? super Response<DynamicContentResponse>> continuation);

    @POST("loan-document/view/SANCTION_LETTER")
    Object getSanctionLetter(@Header("xcc-auth") String token, @Body LoanSummaryRequest loanSummaryRequest, dd.c_2<? super Response<LoanDocumentResponse>> continuation);

    @POST("user-kyc/init-kyc")
    Object initKyc(@Header("xcc-auth") String token, @Body FetchAadharRequest fetchAadharRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * Sent without the xcc-auth header, like submitOtp and getPublicScreens.
     */
    @POST("auth/initiate-otp")
    Object initiateOtp(@Body MobileNumberRequest mobileNumberRequest, dd.c_2<? super Response<MobileNumberResponse>> continuation);

    @POST("payin/initiate")
    Object initiatePayIn(@Header("xcc-auth") String token, dd.c_2<? super Response<PayInResponseModel>> continuation);

    @POST("customer/move-back-from/authenticate-okyc")
    Object moveBackFromAuthenticateOkyc(@Header("xcc-auth") String token, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @POST("customer/move-back-from/confirm-pan")
    Object moveBackFromConfirmPan(@Header("xcc-auth") String token, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @POST("user-kyc/refresh-captcha")
    Object refreshCaptcha(@Header("xcc-auth") String token, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * Retrofit encodes errorStep into the path, so each step reports to its own URL.
     */
    @POST("customer/work-flow-module-error/{errorStep}")
    Object reportWorkflowError(@Header("xcc-auth") String token, @Path("errorStep") String errorStep, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * Reuses the UpdateLocationUpdateRequest body type of createCustomerApplication; a change to
     * that class affects both.
     */
    @POST("log-app-consent/initial-app-permission")
    Object submitAppPermissions(@Header("xcc-auth") String token, @Body UpdateLocationUpdateRequest updateLocationUpdateRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * Leading slash: resolves from the host root, as getCkycOtp does, so both stay together.
     */
    @POST("/ckyc/submit-otp")
    Object submitCkycOtp(@Header("xcc-auth") String token, @Body OtpVerifyRequest otpVerifyRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    @POST("loan-document/submit-doc-signing-otp")
    Object submitDocSigningOtp(@Header("xcc-auth") String token, @Body SubmitDocumentOTP submitDocumentOTP, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * Like initiateOtp, sends no xcc-auth header.
     */
    @POST("auth/submit-otp")
    Object submitOtp(@Body SubmitOTPRequest submitOTPRequest, dd.c_2<? super Response<SubmitOTPResponse>> continuation);

    @POST("user-kyc/personal-details")
    Object submitPersonalDetails(@Header("xcc-auth") String token, @Body FullRequest fullRequest, dd.c_2<? super Response<CustomerStateResponse>> continuation);

    /**
     * On GET the email goes in the query string, e.g. ?email=a%40b.com, so it appears in request
     * URLs.
     */
    @GET("customer/verify-email")
    Object verifyEmail(@Header("xcc-auth") String token, @Query("email") String email, dd.c_2<? super Response<EmailValidationResponse>> continuation);
}
