/*
 * Turns each remote call of the loan and KYC flow into an ApiResult, so callers never handle raw
 * HTTP responses or exceptions. Every method follows one shape: call one service method, wrap a
 * 2xx body in ApiSuccess, and otherwise read the error body once and take its "responseMessage" as
 * the ApiError message. When that parse fails, captureException reports the failure with the
 * endpoint and status, and the user gets a generic message instead. Any exception thrown along the
 * way becomes an ApiError that carries only the exception's message. The methods share no state
 * beyond the three injected services, so they can be called in any order.
 */
package app.network

import com.torlano.models.AccountRequest
import com.torlano.models.ConfirmAadhaarwithOTPRequest
import com.torlano.models.ConfirmAadharOTPRequest
import com.torlano.models.ConfirmPanRequest
import com.torlano.models.ExistingAccount
import com.torlano.models.FaceMatchScoreRequest
import com.torlano.models.FetchAadharRequest
import com.torlano.models.FullRequest
import com.torlano.models.LoanHistoryRequest
import com.torlano.models.LoanSummaryRequest
import com.torlano.models.MobileNumberRequest
import com.torlano.models.OtpVerifyRequest
import com.torlano.models.SelfieScoreRequest
import com.torlano.models.SubmitDocumentOTP
import com.torlano.models.SubmitOTPRequest
import com.torlano.models.UpdateLocationUpdateRequest
import com.torlano.models.UpdatePANRequest
import com.torlano.utils.ApiException
import com.torlano.utils.AppLog
import com.torlano.utils.ExceptionEventProcessor
import io.sentry.Sentry
import org.json.JSONObject
import storage.PreferenceStore

/**
 * Most calls go through apiService. authApi serves only fetchAppVersion, and sslRemoteConfigApi
 * serves only fetchSslConfig. A maintainer adding an endpoint normally copies one of the methods
 * below and changes the service call, the result type and the endpoint label in the report text.
 */
class ApiRepository(
    private val apiService: KycLoanApi,
    private val authApi: AppVersionApi,
    private val sslRemoteConfigApi: SslConfigApi
) {
    // Sends the exception to Sentry tagged with the stored user id; reporting failures are ignored.
    private fun captureException(exception: ApiException) {
        // The try matters because captureException is always called from inside a method's
        // parse-failure catch. An exception escaping from here, for example from reading
        // preferences or from the reporting call, would reach that method's outer catch and
        // replace the intended generic ApiError with the reporting error's message.
        try {
            // A new PreferenceStore is built and the user id is read on every report, so an id
            // stored after this repository was created is still picked up.
            val userId = PreferenceStore(AppLog.appContext).getString("userId")
            // The ApiException passed in already carries the endpoint label, the response code and
            // the parse cause in its message, so the report needs no further context here.
            Sentry.captureException(exception, ExceptionEventProcessor(userId, exception))
        } catch (e: Exception) {
        }
    }

    /**
     * This is the reference version of the shared pattern. A 2xx reply becomes ApiSuccess with the
     * body. A non-2xx reply, or no request at all, becomes ApiError with the server's
     * responseMessage, the raw error body and the status code. A thrown exception becomes a
     * one-argument ApiError.
     */
    suspend fun acceptLoanOffer(authorization: String?, request: LoanSummaryRequest): ApiResult<LoanSanctionResponse> {
        return try {
            // A null authorization means no request is sent and response stays null. The null-safe
            // calls below then route to the error branch, where errorBody and the code are both
            // null.
            val response = authorization?.let { apiService.acceptLoanOffer(it, request) }

            // The comparison with true is needed because response?.isSuccessful is a nullable
            // Boolean. Null, meaning no request was made, counts as failure here.
            if (response?.isSuccessful == true) {
                // If a 2xx reply has a null body, the !! throws, and the outer catch returns an
                // ApiError with that exception's message instead of ApiSuccess.
                ApiSuccess(response.body()!!)
            } else {
                // The error body is read once into a local variable, so the same text feeds both
                // the JSON parse and the returned ApiError.
                val errorBody = response?.errorBody()?.string()
                // Example: a 400 reply with {"responseMessage":"Offer expired"} gives the message
                // "Offer expired". An HTML error page, or a JSON object without that key, makes
                // the parse throw and falls through to the catch.
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    // The user only ever sees the generic text, so this report is what makes such
                    // a failure visible. The endpoint label and status code in the message tell
                    // this method's reports apart from the others'.
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:loan-offer/acceptance, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // The raw body and code go along with the message so callers can inspect what the
                // message leaves out. Example: a 502 HTML page gives ApiError("Something went
                // wrong", "<html>…", 502).
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            // This catch covers network failures and the !! dereference above, and no body or code
            // is attached. Example: a timeout whose message is "timeout" gives
            // ApiError("timeout"). An exception with no message gives "Unknown error".
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Same mapping as acceptLoanOffer, but with no request body: the authorization is the only
     * input sent.
     */
    suspend fun getLoanDetails(authorization: String?): ApiResult<LoanResponseRemote> {
        return try {
            val response = authorization?.let { apiService.getLoanDetails(it) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:loan/get-loan-details, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // The code here is null whenever no request was made, so callers cannot assume an
                // HTTP status is always present on this ApiError.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Takes only the authorization. When it is null, no request is sent and the caller gets
     * ApiError with a null body and a null code.
     */
    suspend fun initiatePayin(authorization: String?): ApiResult<InitiatePayIn> {
        return try {
            val response = authorization?.let { apiService.initiatePayIn(it) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    // The endpoint label is the only part of this report text that differs from
                    // the other methods' parse-failure reports, so it must be kept accurate when
                    // copying the method.
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:payin/initiate, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Sends the same LoanSummaryRequest type as acceptLoanOffer and viewKeyFactStatement. It
     * returns LoanSanctionDocument, the same result type viewKeyFactStatement uses.
     */
    suspend fun viewSanctionLetter(authorization: String?, request: LoanSummaryRequest): ApiResult<LoanSanctionDocument> {
        return try {
            val response = authorization?.let { apiService.getSanctionLetter(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:loan-document/view/SANCTION_LETTER, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // As in acceptLoanOffer, the ApiError holds the server text when it parses and the
                // generic text otherwise, with the raw body always attached.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Differs from acceptLoanOffer only on success, where the response headers are passed into
     * ApiSuccess beside the body.
     */
    suspend fun moveBackFromOkycAuth(authorization: String?): ApiResult<BasicResponse> {
        return try {
            val response = authorization?.let { apiService.moveBackFromAuthenticateOkyc(it) }

            if (response?.isSuccessful == true) {
                // Headers are collected only on the success path. The error branch never includes
                // them, so callers get headers only from ApiSuccess.
                val headers = response.headers().toMap()
                ApiSuccess(response.body()!!, headers)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:customer/move-back-from/authenticate-okyc, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Same header-carrying pattern as moveBackFromOkycAuth, with no request body.
     */
    suspend fun moveBackFromConfirmPan(authorization: String?): ApiResult<BasicResponse> {
        return try {
            val response = authorization?.let { apiService.moveBackFromConfirmPan(it) }

            if (response?.isSuccessful == true) {
                val headers = response.headers().toMap()
                ApiSuccess(response.body()!!, headers)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:customer/move-back-from/confirm-pan, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // On failure no headers are returned, so anything a caller reads from headers
                // exists only on ApiSuccess.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Sends an AccountRequest. captureExistingAccount reports its parse failures under this same
     * endpoint label but calls a different service method, so the label alone does not identify
     * which of the two failed.
     */
    suspend fun captureBankDetails(authorization: String?, request: AccountRequest): ApiResult<BasicResponse> {
        return try {
            val response = authorization?.let { apiService.captureAccountRequest(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/capture-bank-details, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Returns the captcha response together with the response headers. A null authorization gives
     * ApiError without any request.
     */
    suspend fun refreshCaptcha(authorization: String?): ApiResult<RefreshCaptchaResponse> {
        return try {
            val response = authorization?.let { apiService.refreshCaptcha(it) }

            if (response?.isSuccessful == true) {
                val headers = response.headers().toMap()
                ApiSuccess(response.body()!!, headers)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/refresh-captcha, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // Any non-2xx status, including server errors, ends here with the status code
                // attached.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Needs no authorization, so a request is always attempted and response is never null. That is
     * why the null-safe operators are dropped, and why an HTTP failure here always carries a real
     * status code.
     */
    suspend fun initiateOtp(request: MobileNumberRequest): ApiResult<BasicResponse> {
        return try {
            val response = apiService.initiateOtp(request)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                // Unlike the authorized variants, response.code() is a plain Int here, so the
                // ApiError always has a code when the server answered.
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint: auth/initiate-otp, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Authorization is non-null in the signature, so the request is always attempted. The only
     * ways to reach the outer catch are transport failures and a null success body.
     */
    suspend fun submitDocumentOtp(authorization: String, otp: SubmitDocumentOTP): ApiResult<BasicResponse> {
        return try {
            val response = apiService.submitDocSigningOtp(authorization, otp)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:loan-document/submit-doc-signing-otp, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // Example: a 422 reply whose body is {"responseMessage":"Invalid OTP"} returns
                // ApiError("Invalid OTP", that body, 422).
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Same non-null-authorization shape as submitDocumentOtp, returning CkycOtpSubmitResponse on
     * success.
     */
    suspend fun submitCkycOtp(authorization: String, request: OtpVerifyRequest): ApiResult<CkycOtpSubmitResponse> {
        return try {
            val response = apiService.submitCkycOtp(authorization, request)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:ckyc/submit-otp, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // The ApiError keeps the raw error body, so callers can read fields other than
                // responseMessage if the server sends them.
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Sends an UpdateLocationUpdateRequest, the same request type createCustomerApplication uses,
     * and forwards the response headers on success.
     */
    suspend fun logInitialAppPermission(authorization: String?, request: UpdateLocationUpdateRequest): ApiResult<BasicResponse> {
        return try {
            val response = authorization?.let { apiService.submitAppPermissions(it, request) }

            if (response?.isSuccessful == true) {
                val headers = response.headers().toMap()
                ApiSuccess(response.body()!!, headers)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint: log-app-consent/initial-app-permission, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Both arguments are force-unwrapped. A null authorization or a null confirmed throws before
     * any request, and the outer catch returns ApiError with that exception's message, or "Unknown
     * error" if it has none. The let-based methods instead give ApiError with a null code through
     * the error branch.
     */
    suspend fun confirmDigilockerRedirect(authorization: String?, confirmed: Boolean?): ApiResult<BasicResponse> {
        return try {
            val response = apiService.confirmDigilockerRedirect(authorization!!, confirmed!!)
            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/digilocker-redirect-confirmation, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // Reached only after a real response, so the code here is always the HTTP status.
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * errorStep is forwarded to the service as given, with no checking or encoding here. On
     * success the headers are returned along with the body.
     */
    suspend fun reportWorkflowError(authorization: String?, errorStep: String): ApiResult<BasicResponse> {
        return try {
            val response = authorization?.let { apiService.reportWorkflowError(it, errorStep) }

            if (response?.isSuccessful == true) {
                val headers = response.headers().toMap()
                ApiSuccess(response.body()!!, headers)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:customer/work-flow-module-error/{errorStep}, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // A failure to report the workflow error comes back as an ordinary ApiError.
                // Nothing here retries it.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Returns the EncryptedDataResponse as received. Nothing in this repository decrypts it, so
     * callers own that step.
     */
    suspend fun fetchPan(authorization: String?, request: UpdatePANRequest): ApiResult<EncryptedDataResponse> {
        return try {
            val response = authorization?.let { apiService.fetchPan(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint: user-kyc/fetch-pan, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // On failure the raw error body is passed through untouched, like every other
                // error here.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Sends the FullRequest and returns only the body, without headers.
     */
    suspend fun updatePersonalDetails(authorization: String?, request: FullRequest): ApiResult<BasicResponse> {
        return try {
            val response = authorization?.let { apiService.submitPersonalDetails(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/personal-details, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // If the server replies 2xx with no body, the !! above throws, and the outer
                // catch, not this branch, produces the error.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Also returns EncryptedDataResponse, the same wrapper as fetchPan, passed through without
     * decoding.
     */
    suspend fun captureSelfie(authorization: String?, request: SelfieScoreRequest): ApiResult<EncryptedDataResponse> {
        return try {
            val response = authorization?.let { apiService.captureSelfie(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/capture-selfie, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // The selfie request is sent once. A failed upload returns ApiError, and retrying
                // is left to the caller.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Same force-unwrap handling as confirmDigilockerRedirect: null arguments end in the outer
     * catch, not in the HTTP error branch.
     */
    suspend fun confirmVkycRedirect(authorization: String?, confirmed: Boolean?): ApiResult<BasicResponse> {
        return try {
            val response = apiService.confirmVkycRedirect(authorization!!, confirmed!!)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/vkyc-redirect-confirmation, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // As in confirmDigilockerRedirect, response is non-null here, so the status code
                // is always present.
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Needs no authorization, like initiateOtp, but on success it also returns the response
     * headers with the body.
     */
    suspend fun submitOtp(request: SubmitOTPRequest): ApiResult<BasicResponse> {
        return try {
            val response = apiService.submitOtp(request)

            if (response.isSuccessful) {
                val headers = response.headers().toMap()
                // Headers are taken only after isSuccessful is confirmed. A failed submission
                // returns no headers at all.
                ApiSuccess(response.body()!!, headers)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint: auth/submit-otp, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Standard nullable-authorization mapping. A null authorization gives ApiError with no request
     * and a null code.
     */
    suspend fun confirmAadhaarWithOtp(authorization: String?, request: ConfirmAadhaarwithOTPRequest): ApiResult<ConfirmAadhaarWithOTPResponse> {
        return try {
            val response = authorization?.let { apiService.confirmAadhaar(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/confirm-aadhaar, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // The result type is ConfirmAadhaarWithOTPResponse on success only. The failure
                // side always uses the shared ApiError shape.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Returns KycIdConfirmResponse on success. A null authorization takes the no-request error
     * path described in acceptLoanOffer.
     */
    suspend fun confirmPan(authorization: String?, request: ConfirmPanRequest): ApiResult<KycIdConfirmResponse> {
        return try {
            val response = authorization?.let { apiService.confirmPan(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint: user-kyc/confirm-pan, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Sends the same UpdateLocationUpdateRequest type as logInitialAppPermission, but returns only
     * the body, without headers.
     */
    suspend fun createCustomerApplication(authorization: String?, request: UpdateLocationUpdateRequest): ApiResult<BasicResponse> {
        return try {
            val response = authorization?.let { apiService.createCustomerApplication(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint: customer/create-customer-application, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Returns WorkFlowResponse with the headers. getCustomerWorkflow reads workflow data through a
     * different service call and force-unwraps its authorization instead.
     */
    suspend fun createCustomerWorkflow(authorization: String?): ApiResult<WorkFlowResponse> {
        return try {
            val response = authorization?.let { apiService.createCustomerWorkflow(it) }

            if (response?.isSuccessful == true) {
                val headers = response.headers().toMap()
                ApiSuccess(response.body()!!, headers)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:customer/create-customer-workflow, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * email!! sits inside the let, so it is only checked when authorization is non-null. A null
     * authorization takes the null-response error path. A null email with an authorization present
     * throws inside the try and is returned by the outer catch.
     */
    suspend fun verifyEmail(authorization: String?, email: String?): ApiResult<BasicResponse> {
        return try {
            val response = authorization?.let {
                apiService.verifyEmail(it, email!!)
            }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:customer/verify-email, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // When authorization was null, the code and body here are both null, the same as
                // in the other let-based calls.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Sends an ExistingAccount rather than captureBankDetails' AccountRequest, yet its report text
     * uses the same endpoint label.
     */
    suspend fun captureExistingAccount(authorization: String?, account: ExistingAccount): ApiResult<BasicResponse> {
        return try {
            val response = authorization?.let { apiService.captureBankDetails(it, account) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/capture-bank-details, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // The failure shape is identical to captureBankDetails, so callers can handle both
                // results with the same code.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * The authorization is force-unwrapped, so a null value throws before the call and is returned
     * by the outer catch rather than the error branch.
     */
    suspend fun getCustomerWorkflow(authorization: String?): ApiResult<GetApplicationWorkflowResponse> {
        return try {
            val response = apiService.getAffiliateMarkLoanApps(authorization!!)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    // The report text names no endpoint, so in error reports this method can be
                    // identified only by its response code and cause.
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:, " +
                                    "responseCode:" +
                                    "${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Stricter than most: a 2xx reply with a null body is routed to the error branch instead of
     * throwing at body()!!, so the result keeps the real 2xx code.
     */
    suspend fun faceMatchScore(authorization: String, request: FaceMatchScoreRequest): ApiResult<BasicResponse> {
        return try {
            val response = apiService.faceMatchScore(authorization, request)

            if (response.isSuccessful && response.body() != null) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    // The elvis hands the parser a non-null string when there is no error body, as
                    // in the null-body 2xx case. errorBody itself stays null in the returned
                    // ApiError.
                    JSONObject(errorBody ?: "")
                        .getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/face-match/score, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            // Falls back to "Network error" rather than "Unknown error" when the thrown exception
            // has no message.
            ApiError(e.localizedMessage ?: "Network error")
        }
    }

    /**
     * Takes only a non-null authorization, so a request is always attempted.
     */
    suspend fun generateDocSigningOtp(authorization: String): ApiResult<BasicResponse> {
        return try {
            val response = apiService.generateDocSigningOtp(authorization)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:loan-document/generate-doc-signing-otp, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // Example: a 429 reply with {"responseMessage":"Too many requests"} returns
                // ApiError("Too many requests", body, 429).
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * The authorization is force-unwrapped, so a null value becomes an outer-catch ApiError with
     * no HTTP code.
     */
    suspend fun fetchProfileBankAccounts(authorization: String?): ApiResult<BankAccountsResponse> {
        return try {
            val response = apiService.getBankAccounts(authorization!!)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:/customer/bank-accounts, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // A parse failure is reported under the label with a leading slash, which differs
                // in form from most other labels here.
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Non-null authorization, so the request is always sent. The bank list comes back unchanged
     * inside ApiSuccess.
     */
    suspend fun fetchBanks(authorization: String): ApiResult<BanksResponse> {
        return try {
            val response = apiService.getBanks(authorization)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:banks, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * The authorization is force-unwrapped like fetchProfileBankAccounts, with the same
     * outer-catch result for null.
     */
    suspend fun fetchProfile(authorization: String?): ApiResult<CustomerProfileResponse> {
        return try {
            val response = apiService.getCustomerProfile(authorization!!)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:/customer/profile, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // The ApiError carries the server status, so callers can tell, for example, a 401
                // from a 500.
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Needs no authorization and uses apiService. Its report text starts with "Failed to parse
     * error," without "response", so a search for the common prefix of the other reports will not
     * find it.
     */
    suspend fun fetchScreens(): ApiResult<ScreensResponse> {
        return try {
            val response = apiService.getPublicScreens()

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error, " +
                                    "apiEndPoint: public-static-content/screens, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause: ${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * The authorization is force-unwrapped. A null value yields ApiError from the outer catch with
     * no code.
     */
    suspend fun fetchInAppWebUrls(authorization: String?): ApiResult<InAppWebUrlsResponse> {
        return try {
            val response = apiService.getInAppWebUrls(authorization!!)
            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:/static-content/get-data/IN_APP_WEB_URLS, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Both the authorization and historyId are force-unwrapped, so either being null skips the
     * request.
     */
    suspend fun fetchLoanHistoryDetail(authorization: String?, historyId: String?): ApiResult<LoanHistoryDetailsResponse> {
        return try {
            val response = apiService.getLoanHistoryDetails(authorization!!, historyId!!)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    // historyId is put into the report text, so each report names the exact
                    // record, for example "/loan/history/42".
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:/loan/history/$historyId, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Non-null authorization plus a LoanHistoryRequest body. The response list is returned
     * unchanged.
     */
    suspend fun fetchLoanHistory(authorization: String, request: LoanHistoryRequest): ApiResult<LoanHistoryResponse> {
        return try {
            val response = apiService.fetchLoanHistory(authorization, request)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:loan/history, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Standard nullable-authorization mapping for the personal-details content.
     */
    suspend fun fetchPersonalDetailsContent(authorization: String?): ApiResult<PersonalDetailsContentResponse> {
        return try {
            val response = authorization?.let { apiService.getPersonalDetailsContent(it) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:static-content/get-data/PERSONAL_DETAILS, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // The code is null only when authorization was null and no request was sent.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * The only call through sslRemoteConfigApi, and the only method that never calls
     * captureException, so parse failures here leave no report.
     */
    suspend fun fetchSslConfig(): ApiResult<SslRemoteConfig> {
        return try {
            val response = sslRemoteConfigApi.fetchSslConfig()
            // A 2xx reply with a null body goes to the error branch, as in faceMatchScore, instead
            // of throwing at the !!.
            if (response.isSuccessful && response.body() != null) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                // Example: a 503 reply with a non-JSON body returns ApiError("SSl config fetch
                // failed (503)", that body, 503), with the status in the message itself.
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    "SSl config fetch failed (${response.code()})"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            // Uses its own default text, so a message-less exception here reads "SSL config
            // network error".
            ApiError(e.localizedMessage ?: "SSL config network error")
        }
    }

    /**
     * Returns the customer state together with the response headers. A null authorization gives
     * ApiError without any request.
     */
    suspend fun fetchCustomerState(authorization: String?): ApiResult<CheckStateResponse> {
        return try {
            val response = authorization?.let { apiService.getCustomerState(it) }

            if (response?.isSuccessful == true) {
                val headers = response.headers().toMap()
                ApiSuccess(response.body()!!, headers)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint: customer/state, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // As in the other header-carrying calls, no headers are returned on failure.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Non-null authorization, so a request is always attempted, and every HTTP failure carries a
     * status code.
     */
    suspend fun getCkycOtp(authorization: String): ApiResult<BasicResponse> {
        return try {
            val response = apiService.getCkycOtp(authorization)

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:ckyc/get-otp, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Sends a ConfirmAadharOTPRequest and returns ConfirmAadhaarOTPResponse, following the
     * nullable-authorization pattern.
     */
    suspend fun authenticateOkyc(authorization: String?, request: ConfirmAadharOTPRequest): ApiResult<ConfirmAadhaarOTPResponse> {
        return try {
            val response = authorization?.let { apiService.authenticateOkyc(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/authenticate-okyc, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Sends a FetchAadharRequest and returns FetchAadherDigilockerResponse. A null authorization
     * takes the no-request error path.
     */
    suspend fun initKyc(authorization: String?, request: FetchAadharRequest): ApiResult<FetchAadherDigilockerResponse> {
        return try {
            val response = authorization?.let { apiService.initKyc(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:user-kyc/init-kyc, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Unlike viewSanctionLetter and viewKeyFactStatement, this sends no LoanSummaryRequest, only
     * the authorization.
     */
    suspend fun viewLoanAgreement(authorization: String?): ApiResult<LoanAgreementDocument> {
        return try {
            val response = authorization?.let { apiService.getLoanAgreement(it) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:loan-document/view/LOAN_AGREEMENT, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * The only call through authApi. It needs no authorization, so response is never null.
     */
    suspend fun fetchAppVersion(): ApiResult<AppVersionResponse> {
        return try {
            val response = authApi.fetchAppVersion()

            if (response.isSuccessful) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:auth/app-version, " +
                                    "responseCode: ${response.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // Since this call needs no authorization, every HTTP failure here carries the real
                // status code.
                ApiError(message, errorBody, response.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Sends the same request type as viewSanctionLetter and returns the same LoanSanctionDocument
     * type, with only the service call and report label changed.
     */
    suspend fun viewKeyFactStatement(authorization: String?, request: LoanSummaryRequest): ApiResult<LoanSanctionDocument> {
        return try {
            val response = authorization?.let { apiService.getKeyFactStatement(it, request) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:loan-document/view/KEY_FACT_STATEMENT, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Returns a single BankAccount rather than a wrapper response. A null authorization gives
     * ApiError with a null code.
     */
    suspend fun getDisbursalDetails(authorization: String?): ApiResult<BankAccount> {
        return try {
            val response = authorization?.let { apiService.getDisbursalDetails(it) }

            if (response?.isSuccessful == true) {
                ApiSuccess(response.body()!!)
            } else {
                val errorBody = response?.errorBody()?.string()
                val message = try {
                    JSONObject(errorBody).getString("responseMessage")
                } catch (e: Exception) {
                    captureException(
                        ApiException(
                            "Failed to parse error response, " +
                                    "apiEndPoint:loan/get-disbursal-details, " +
                                    "responseCode: ${response?.code()}, " +
                                    "cause:${e.localizedMessage}", e
                        )
                    )
                    "Something went wrong"
                }
                // Like the other let-based calls, the code is null here only when no request was
                // sent.
                ApiError(message, errorBody, response?.code())
            }
        } catch (e: Exception) {
            ApiError(e.localizedMessage ?: "Unknown error")
        }
    }
}
