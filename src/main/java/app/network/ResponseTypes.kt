/*
 * Every name here is an alias, not a new type, so a value moves between names with no conversion
 * and a change to a model reaches each alias of it. Where several names share one model, the
 * compiler does not tell them apart, and a body meant for one call type-checks as another.
 */
package app.network

import com.torlano.models.AlternateLoanAppResponse
import com.torlano.models.AppUpdate
import com.torlano.models.BankResponse
import com.torlano.models.CustomerStateResponse
import com.torlano.models.DynamicContentResponse
import com.torlano.models.GetBankDetailsResponse
import com.torlano.models.InAppURLResponse
import com.torlano.models.LoanDetailsResposne
import com.torlano.models.LoanDisbursalResponse
import com.torlano.models.LoanDocumentResponse
import com.torlano.models.LoanMetaDataResponse
import com.torlano.models.LoanRepaymentModel
import com.torlano.models.PayInResponseModel
import com.torlano.models.SslConfigResponse

/*
 * The names ApiRepository gives the bodies of its results. Each stands for the model that the
 * matching KycLoanApi, AppVersionApi or SslConfigApi call returns.
 */

// Calls that answer with the customer's workflow state.
typealias CheckStateResponse = CustomerStateResponse
typealias WorkFlowResponse = CustomerStateResponse
typealias LoanSanctionResponse = CustomerStateResponse
typealias RefreshCaptchaResponse = CustomerStateResponse
typealias CkycOtpSubmitResponse = CustomerStateResponse
typealias EncryptedDataResponse = CustomerStateResponse
typealias ConfirmAadhaarWithOTPResponse = CustomerStateResponse
typealias ConfirmAadhaarOTPResponse = CustomerStateResponse
typealias KycIdConfirmResponse = CustomerStateResponse
/**
 * Ten names stand for CustomerStateResponse, matching the many KycLoanApi calls that return
 * Response<CustomerStateResponse>.
 */
typealias FetchAadherDigilockerResponse = CustomerStateResponse

typealias AppVersionResponse = AppUpdate
typealias SslRemoteConfig = SslConfigResponse
typealias ScreensResponse = DynamicContentResponse
typealias InAppWebUrlsResponse = InAppURLResponse
/**
 * The alias has the model's own simple name, so the model is written out in full, as at
 * LoanHistoryResponse below.
 */
typealias CustomerProfileResponse = com.torlano.models.CustomerProfileResponse
typealias PersonalDetailsContentResponse = LoanMetaDataResponse
typealias GetApplicationWorkflowResponse = AlternateLoanAppResponse
typealias BanksResponse = BankResponse
typealias BankAccountsResponse = GetBankDetailsResponse
/**
 * The body of getDisbursalDetails.
 */
typealias BankAccount = LoanDisbursalResponse
typealias LoanResponseRemote = LoanRepaymentModel
typealias InitiatePayIn = PayInResponseModel
/**
 * LoanSanctionDocument and LoanAgreementDocument are both LoanDocumentResponse, the body of
 * getSanctionLetter, getKeyFactStatement and getLoanAgreement alike.
 */
typealias LoanSanctionDocument = LoanDocumentResponse
typealias LoanAgreementDocument = LoanDocumentResponse
typealias LoanHistoryResponse = com.torlano.models.LoanHistoryResponse
typealias LoanHistoryDetailsResponse = LoanDetailsResposne
